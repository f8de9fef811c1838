/*
 * Shows a remote home page in an AgentWeb view inside the lin_web container. Horizontal flings
 * steer the page history, picked up by a GestureDetector fed from dispatchTouchEvent. Page
 * file-chooser requests store the page's callback and open an image picker with request code
 * 10000, and onActivityResult returns the picked URIs and clears the callback. Lifecycle events go
 * to the AgentWeb object, and the back key needs two presses within two seconds to end the
 * process.
 */
package com.example.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class MainActivity extends AppCompatActivity
        implements GestureDetector.OnGestureListener {
    LinearLayout webContainer;
    AgentWeb agentWeb;
    private String homeUrl="https://www.baidu.com/";
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbacks;

    /**
     * Static, so the armed exit state is shared by every instance of this activity for as long as
     * the process lives.
     */
    private static boolean exitPending=false;
    private WebChromeClient chromeClient=new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means the app answers through the stored callback, so
            // onActivityResult must always invoke it, null included.
            uploadCallbacks=filePathCallbacks;
            openImageChooser();
            return true;
        }
    };

    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event feeds the detector first and then goes on to normal dispatch, so the page
        // still receives it; the detector's result is not used.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only onFling acts; the other gesture callbacks do nothing and return false where a value is
     * needed.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        float xMoveDis, yMoveDis;
        //获取滑动距离
        {
            xMoveDis = Math.abs(downEvent.getX() - upEvent.getX());
            yMoveDis = Math.abs(downEvent.getY() - upEvent.getY());
        }
        // A fling counts when its X travel is over 200 px and larger than its Y travel. Example:
        // down at (800, 500) and up at (500, 550) gives 300 to the left against 50 vertical, so
        // the page goes forward. The mirror swipe to the right calls agentWeb.a() instead.
        if (downEvent.getX() - upEvent.getX() > 200
                && xMoveDis > yMoveDis) {
            agentWeb.f().c().goForward();
        }
        if (downEvent.getX() - upEvent.getX() < -200
                && xMoveDis > yMoveDis) {
            agentWeb.a();
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 10000 ties the picker's result to the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"),10000);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result=null;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode==10000) {
            if (uploadCallback==null && uploadCallbacks==null ){
                return;
            }
            if (intent!=null&&resultCode==RESULT_OK) {
                result = intent.getData();
            }
            // Results stay null on cancel or when no intent comes back, and null is still sent so
            // the page's chooser completes. A data string is checked last, so it replaces any
            // clip-data list with a single URI.
            if (uploadCallbacks!=null) {
                Uri[] results = null;
                if (requestCode == 10000) {
                    if (uploadCallbacks == null) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            String dataString = intent.getDataString();
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                    uploadCallbacks.onReceiveValue(results);
                    // Cleared after one reply so a later result cannot answer the same request
                    // twice.
                    uploadCallbacks = null;
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webContainer=findViewById(R.id.lin_web);
        // Must exist before any touch reaches dispatchTouchEvent, which uses it without a null
        // check.
        gestureDetector = new GestureDetector(this);
        // Unlike the local screen, no error page layout is passed, and the chrome client is given
        // before DISALLOW; the chain ends by passing homeUrl.
        agentWeb= AgentWeb.a(this).a(webContainer,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .a(Color.BLUE).a(new CustomSettings(this)).a(AgentWeb.SecurityType.STRICT_CHECK).a(chromeClient).a(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .b().a().a().a(homeUrl);

    }
    @Override
    protected void onPause() {
        // Each lifecycle step is forwarded to the AgentWeb object through g() as the activity
        // pauses, resumes or is destroyed.
        agentWeb.g().a();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.g().b();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.g().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出功能代码实现
            if (!exitPending) {
                exitPending = true;
                agentWeb.a();
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

                // The timer runs the reset on its own background thread after 2000 ms.
                new java.util.Timer().schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }else{
                finish();
                System.exit(0);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
