/*
 * Lets the user change a house's sharing state and submit it. A pair of check boxes act as a
 * single choice that sets isShare: 2 for the yes box, which also shows the extra fields, and 1 for
 * the no box, which hides them. Two time pickers fill the start and end labels. The title-bar
 * right button sends everything through HouseManageModel.setSaveHouseInfo. OnMessageResponse then
 * shows a success or failure dialog that closes the activity when confirmed.
 */
package com.android.manager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.DialogInterface;
import com.android.manager.R;
import com.android.manager.model.HouseManageModel;
import com.android.manager.view.AllDialog;
import com.android.manager.view.TimePickerDialog;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改房屋状态
 *
 */
public class InstallHouseStatusActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, BusinessResponse {
    private ImageView back;
    private TextView right;
    private TextView title;
    
    private CheckBox yesBox;
    private CheckBox noBox;
    private EditText sharePayment;
    private LinearLayout start_time;
    private LinearLayout end_time;
    private TextView start_name;
    private TextView end_name;
    /**
     * One picker field serves both the start and end buttons. Each button callback reads the time
     * from whichever picker was created most recently.
     */
    private TimePickerDialog dialog;
    private LinearLayout private_linear;

    private HouseManageModel manageModel;

    private int houseId;
    /**
     * Starts at 2 to match the yes box, which initView checks by default.
     */
    private int isShare = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_house);
        houseId = (Integer) getIntent().getSerializableExtra("houseId");
        manageModel = new HouseManageModel(this);
        manageModel.addResponseListener(this);

        initView();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("修改状态");
        back = (ImageView) findViewById(R.id.title_back);
        right = (TextView) findViewById(R.id.title_right_client);
        right.setVisibility(View.VISIBLE);
        yesBox = (CheckBox) findViewById(R.id.yes_checkBox);
        // This runs before setOnClickListener registers the change listener, so no callback fires.
        // isShare keeps its initial 2.
        yesBox.setChecked(true);
        noBox = (CheckBox) findViewById(R.id.no_checkBox);
        sharePayment = (EditText) findViewById(R.id.share_payment);
        start_time = (LinearLayout) findViewById(R.id.start_time);
        end_time = (LinearLayout) findViewById(R.id.end_time);
        start_name = (TextView) findViewById(R.id.start_name);
        end_name = (TextView) findViewById(R.id.end_name);
        private_linear = (LinearLayout) findViewById(R.id.private_linear);
        setOnClickListener();
    }

    private void setOnClickListener() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        yesBox.setOnCheckedChangeListener(this);
        noBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.title_back:
            finish();
            break;

        case R.id.start_time:
            // The button listener reads dialog.getTime() through the field, which at that moment
            // refers to this picker instance.
            dialog = new TimePickerDialog(InstallHouseStatusActivity.this, R.style.SampleTheme_Light,
                    new TimePickerDialog.PickerDialogButtonListener() {

                        @Override
                        public void onClick(View v) {
                            start_name.setText(dialog.getTime());
                            start_name.setGravity(Gravity.CENTER);
                            start_name.setTextColor(Color.BLACK);
                        }
                    });
            dialog.show();
            break;

        case R.id.end_time:
            dialog = new TimePickerDialog(InstallHouseStatusActivity.this, R.style.SampleTheme_Light,
                    new TimePickerDialog.PickerDialogButtonListener() {

                        @Override
                        public void onClick(View v) {
                            end_name.setText(dialog.getTime());
                            end_name.setGravity(Gravity.CENTER);
                            end_name.setTextColor(Color.BLACK);
                        }
                    });
            dialog.show();
            break;

        case R.id.title_right_client:
            // With sharing on (2), the payment text must be non-empty and both time labels must
            // differ from ">", which the code treats as "not yet picked". Otherwise a "请填写完整"
            // toast is shown.
            if (isShare == 2) {
                if (!sharePayment.getText().toString().equals("") && !start_name.getText().toString().equals(">")
                        && !end_name.getText().toString().equals(">")) {
                    manageModel.setSaveHouseInfo(houseId, isShare, sharePayment.getText().toString(), start_name
                            .getText().toString(), end_name.getText().toString());
                } else {
                    Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With sharing off (1), the fields are sent as they are, without checks, including
                // any ">" placeholder text.
                manageModel.setSaveHouseInfo(houseId, isShare, sharePayment.getText().toString(), start_name.getText()
                        .toString(), end_name.getText().toString());
            }
            break;
        default:
            break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.yes_checkBox:
            // Only a box becoming checked has any effect. It unchecks the other box, so the two
            // behave as a single choice. Unchecking a box directly leaves isShare and the panel
            // visibility unchanged.
            if (isChecked) {
                yesBox.setChecked(isChecked);
                noBox.setChecked(false);
                isShare = 2;
                // private_linear holds the inputs that only matter when sharing is on. It is shown
                // here and hidden in the other branch.
                private_linear.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.no_checkBox:
            if (isChecked) {
                yesBox.setChecked(false);
                noBox.setChecked(isChecked);
                isShare = 1;
                private_linear.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // A JSON "status" of 200 means success. Any other value is reported as a failed
        // submission.
        if (200 == jo.optInt("status")) {
            AllDialog dialog = new AllDialog(this, "提交成功！", "");
            dialog.show();
            dialog.setDialogInterface(new DialogInterface() {

                @Override
                public void callBack() {
                    // Confirming the dialog closes the activity after either outcome, so the user
                    // cannot retry from this screen.
                    finish();
                }

                @Override
                public void callBackTo(int num) {

                }
            });
        } else {
            AllDialog dialog = new AllDialog(this, "提交失败！", "");
            dialog.show();
            dialog.setDialogInterface(new DialogInterface() {

                @Override
                public void callBack() {
                    finish();
                }

                @Override
                public void callBackTo(int num) {

                }
            });
        }

    }

}
