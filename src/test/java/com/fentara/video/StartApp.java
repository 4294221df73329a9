package com.fentara.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.torbevio.video.ui.main.GuideViewUi;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.WelcomeUI;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the stub server, then the launcher under Robolectric, following each screen
 * it opens as a new user would until the home feed has loaded; prints the home screen's texts and
 * writes its screenshot to target/home.png. Run by the README's start command; its name keeps it out
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.reset();
        Screens.open(LaunchActivity.class, new Intent());
        Screens.next(WelcomeUI.class);
        GuideViewUi guide = Screens.next(GuideViewUi.class);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(2);
        Screens.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        MainUiActivity home = Screens.next(MainUiActivity.class);
        GridView tvs = home.findViewById(R.id.play_tv_gridview);
        Screens.waitUntil(() -> tvs.getAdapter() != null && tvs.getChildCount() > 0
                && ((ImageView) tvs.getChildAt(0).findViewById(R.id.iv_video_logo_view)).getDrawable() != null);
        Screens.pass(500);
        for (String text : Screens.texts(home)) {
            System.out.println(text);
        }
        View window = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
