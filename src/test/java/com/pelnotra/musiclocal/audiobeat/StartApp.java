package com.pelnotra.musiclocal.audiobeat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on its host, Robolectric, from the sample library (or -Dmedia.library=<file>),
 * writes a picture of the main screen to target/main-screen.png and prints how many songs the
 * Songs tab lists. Not part of the default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.install();
        MainActivity main = AppHost.startMain().get();
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView songs = main.findViewById(R.id.rcv_songs);
        System.out.println("Main screen: " + file.getAbsolutePath());
        System.out.println("Songs tab lists " + songs.getAdapter().getItemCount() + " songs");
    }
}
