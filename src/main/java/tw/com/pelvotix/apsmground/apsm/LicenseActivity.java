/*
 * Gates use of the app behind a license screen: the start button stays disabled until the agree
 * checkbox is ticked, and pressing it writes AGREE under Ground.AGREEMENT_KEY, opens
 * HomePageActivity and closes this screen.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import tw.com.pelvotix.apsmground.R;

public class LicenseActivity extends Activity {

    private Button firstUseStartButton;
    private CheckBox firstUseAgreeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_use);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // 设置为横屏

        firstUseStartButton = findViewById(R.id.first_use_start);
        firstUseAgreeCheckBox = findViewById(R.id.first_use_agree);

        // Set before the listeners are attached, so the button cannot be used until the checkbox
        // reports its first change.
        firstUseStartButton.setEnabled(false); // 初始状态下按钮不可用

        // 点击同意并使用APP的按钮
        firstUseStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存Preference
                SharedPreferences sharedPreferences = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                // commit writes synchronously, so the agreement is stored before the home page
                // starts.
                sharedPreferences.edit().putString(Ground.AGREEMENT_KEY, Ground.AGREE).commit(); // 保存同意协议后的状态

                // 切换页面
                Intent it = new Intent();
                it.setClass(LicenseActivity.this, HomePageActivity.class);
                // This screen is finished right after, so Back from the home page does not return
                // to the license.
                startActivity(it);

                // 销毁目前页面
                finish();
            }
        });

        // 设置checkbox的监听事件
        firstUseAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button simply mirrors the checkbox, so unticking it again disables the start
                // button.
                if (isChecked){ // USE AGREEMENT
                    // 使能按钮
                    firstUseStartButton.setEnabled(true);
                }else{ // JUST READ
                    // 禁用按钮
                    firstUseStartButton.setEnabled(false);
                }
            }
        });
    }
}
