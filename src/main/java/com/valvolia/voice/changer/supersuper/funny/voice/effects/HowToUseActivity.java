/*
 * Shows usage instructions; its OK button goes on to StartingActivity when the launch intent
 * carried the extra "Yes" with the value "Yes", and otherwise just closes the screen.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HowToUseActivity extends AppCompatActivity {
    String firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        // A missing extra gives null, which the equals check below treats like any other value, so
        // the screen simply closes.
        firstTime = getIntent().getStringExtra("Yes");

        findViewById(R.id.ivOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("Yes".equals(firstTime)){
                    startActivity(new Intent(HowToUseActivity.this, StartingActivity.class));
                    finish();
                } else
                    finish();
            }
        });
    }
}
