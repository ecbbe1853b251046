// Stand-in for BigImageViewPro's preview screen (cc.shinichi.library, not served): the picture at
// the path, fitted to the screen, with a close button and, when asked for, a save button that
// copies the picture into the Pictures folder.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImagePreviewActivity extends Activity {

    public static final String IMAGE = "image", CLOSE = "close", DOWN = "down";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(IMAGE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView, with no pinch zoom or paging, both of which the library's viewer has.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(this).load(path).into(image);
        if (getIntent().getBooleanExtra(CLOSE, false)) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(v -> finish());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        if (getIntent().getBooleanExtra(DOWN, false)) {
            Button down = new Button(this);
            down.setText("保存");
            down.setOnClickListener(v -> {
                // Saving copies only a local file, so a web address ends in the failure toast,
                // while the library downloads the picture.
                File source = new File(path);
                File target = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName());
                try {
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Toast.makeText(this, "已保存到 " + target.getPath(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            root.addView(down, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }
}
