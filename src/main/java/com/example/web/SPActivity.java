/*
 * Splash screen that shows one of two layouts and waits three seconds through a Handler message,
 * then opens LocalActivity and closes itself.
 */
package com.example.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class SPActivity extends AppCompatActivity {
    /**
     * 2 shows activity_sp. 1 shows the circle-loading layout with the launcher icon cropped to a
     * circle by Glide. Any other value sets no layout.
     */
    private int layoutType=2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    startLocalActivity();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutType==2){
            setContentView(R.layout.activity_sp);
        }else if (layoutType==1){
            setContentView(R.layout.activity_circle_loading);
            ImageView iv=findViewById(R.id.iv);
            Glide.with(this).load(R.mipmap.ico_launcher).apply(new RequestOptions().transform(new CircleCrop())).into(iv);
        }
        // Message 17 is the only one the handler acts on.
        handler.sendEmptyMessageDelayed(17, 3000);

    }

    @Override
    protected void onDestroy() {
        // Removing the pending message stops LocalActivity from opening after the splash was left
        // early.
        handler.removeMessages(17);
        super.onDestroy();
    }

    private void startLocalActivity() {
        startActivity(new Intent(this, LocalActivity.class));
        // Finished so pressing back in LocalActivity does not return to the splash.
        finish();

    }

}
