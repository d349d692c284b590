/*
 * Shows a saved screenshot full screen. start() passes the image path as the imageFile extra,
 * onCreate decodes that file into the image view, and onDestroy sends a state message to the
 * floating overlay's handler when the screen goes away.
 */
package com.valrerix.actionpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;

public class PrintScreenActivity extends Activity {

    private ImageView backButton;
    
    private ImageView imageView;

    private String imagePath;
    
    public static void start(Context context, String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("imageFile", imagePath);
        intent.setClass(context, PrintScreenActivity.class);
        // Lets it be started from a context outside any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_print_screen);
        imagePath = getIntent().getStringExtra("imageFile");
        backButton = (ImageView) findViewById(R.id.bt_back);
        imageView = (ImageView) findViewById(R.id.iv_image);
        backButton.setOnClickListener(new PrintScreenBackClickListener(this));
        // Decoded whole on the main thread. decodeFile gives null for a missing or unreadable
        // file, which leaves the image view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionPointWindow.sendStateMessage(FloatingWindowManager.getInstance().getHandler());
    }
}
