package com.android.manager.protocol;

/**
 * The latest accompany record of a house ("accomRecor" in the house detail), the same record as
 * the ones of AgentTrends. Until a reply fills it, its fields stay null.
 */
public class TrendPreson extends AgentTrends {
}
