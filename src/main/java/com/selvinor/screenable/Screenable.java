/*
 * Base for scenes that draw a scaled weapon bitmap over a background chosen in preferences,
 * repainted through a shared Handler. The constructor listens for preference changes, loads the
 * background, then loads six bitmaps and scales all of them to a size worked out from the first,
 * and computes the placement and pivot points the subclasses rotate around. Each paint copies
 * matrix into matrixTmp, draws the background, lets the subclass draw on top, and posts drawRunner
 * again; stop removes pending posts of it. getScreenablePreferences builds the three scenes of one
 * theme.
 */
package com.selvinor.screenable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.selvinor.SoundManager;
import com.selvinor.screenable.tomahawk.NailScreen;
import com.selvinor.screenable.tomahawk.OscScreen;
import com.selvinor.screenable.tomahawk.SpinScreen;
import com.selvinor.tomahawk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public abstract class Screenable implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created when the class loads, so it is bound to the looper of that thread and shared by
     * every scene.
     */
    protected static final Handler handler = new Handler();
    protected static final Random rand = new Random(System.currentTimeMillis());
    protected static final Paint paintStyle = new Paint();
    /**
     * Static, so the background loaded last is the one every scene paints.
     */
    protected static Bitmap background;
    /**
     * Static, so the initial message is shown at most once across all scenes while the class stays
     * loaded.
     */
    private static boolean showedInicMsg;

    static {
        paintStyle.setStyle(Paint.Style.FILL);
        paintStyle.setAntiAlias(true);
        paintStyle.setStrokeJoin(Paint.Join.ROUND);
    }

    protected Runnable drawRunner;
    protected Context c;
    protected int height;
    protected int width;
    /**
     * The size the background is scaled to: the constructor's, then each resize's.
     */
    private int backgroundWidth;
    private int backgroundHeight;
    protected int scaleWidth;
    protected int scaleHeight;
    protected int x_center;
    protected int y_center;
    protected int rot_x_center;
    protected int rot_y_center;
    protected int rot_y_center2;
    protected Matrix matrix;
    protected Matrix matrixTmp;
    protected Bitmap[] bitmaps;
    protected Bitmap bitmap;
    protected int rotAngle = 0;
    private boolean started = false;
    private boolean showInicMsg;
    protected SoundManager soundM;

    public Screenable(int width, int height, Runnable drawRunner, Context c) {
        this.width = width;
        this.height = height;
        this.drawRunner = drawRunner;
        this.c = c;
        //Se carga el menu de preferencias y se añade un oyente para saber cuando hay cambios en el
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.registerOnSharedPreferenceChangeListener(this);
        showInicMsg = prefs.getBoolean("showInitialMsg", true);
        backgroundWidth = width;
        backgroundHeight = height;
        loadBackgroundPreferences();
        int[] idBitmaps = {R.drawable.axe, R.drawable.blood_axe, R.drawable.baston,
                R.drawable.hacha2, R.drawable.hacha2sangre, R.drawable.kunai};
        bitmaps = new Bitmap[idBitmaps.length];
        int i = 0;
        for (int idBitmap : idBitmaps) {
            bitmaps[i++] = loadBitmap(c, idBitmap);
        }
        // The shorter screen side less 10%, divided by the longer side of the first bitmap; for a
        // 1080x1920 screen and a 400x600 bitmap, 972/600 = 1.62 gives 648x972.
        float scale = Math.min(width, height);
        scale = scale - (scale * 0.10F);
        float maxBS = Math.max(bitmaps[0].getWidth(), bitmaps[0].getHeight());
        scale = scale / maxBS;
        scaleWidth = (int) (bitmaps[0].getWidth() * scale);
        scaleHeight = (int) (bitmaps[0].getHeight() * scale);
        for (i = 0; i < bitmaps.length; i++) {
            // Every bitmap gets the first one's size, so a bitmap with another aspect ratio is
            // stretched.
            bitmaps[i] = Bitmap.createScaledBitmap(bitmaps[i], scaleWidth, scaleHeight, true);
        }
        // Lifts the bitmap a sixth of its height above the true centre.
        int corrY = scaleHeight / 6;
        x_center = (width / 2) - (scaleWidth / 2);
        y_center = (height / 2) - (scaleHeight / 2) - corrY;
        rot_x_center = scaleWidth / 2;
        // A pivot about two thirds down the bitmap; for a height of 972, 972/2.9 truncates to 335,
        // giving 637.
        rot_y_center = scaleHeight - (int) (scaleHeight / 2.9F);
        rot_y_center2 = rot_y_center - corrY;
        matrix = new Matrix();
        matrixTmp = new Matrix();
        // Puts the bitmap's top-left corner at the centred spot; subclasses pre-concatenate
        // rotations in bitmap coordinates onto a copy of this matrix.
        matrix.setTranslate(x_center, y_center);
        soundM = SoundManager.getInstance();
    }

    public void reSizedBackground(int width, int height) {
        // The background is loaded again at the new size, which a later background change keeps.
        backgroundWidth = width;
        backgroundHeight = height;
        loadBackgroundPreferences();
    }

    private void loadBackgroundPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The preference is stored as a string; a value that is not a number throws
        // NumberFormatException.
        int backIndex = Integer.parseInt(prefs.getString("backgroundList", "5"));
        switch (backIndex) {
            case 0:
                backIndex = R.drawable.background;
                break;
            case 1:
                backIndex = R.drawable.halloween;
                break;
            case 2:
                backIndex = R.drawable.wallpaper_halloween;
                break;
            case 3:
                backIndex = R.drawable.blood_wallpaper_halloween;
                break;
            case 4:
                backIndex = R.drawable.blood_wall;
                break;
            case 5:
                backIndex = R.drawable.fondo_navidad;
                break;
            case 6:
                backIndex = R.drawable.navidad_wall;
                break;
            default:
                break;
        }
        background = loadBitmap(c, backIndex);
        // Uses backgroundWidth and backgroundHeight, so the constructor sets them before calling it.
        background = Bitmap.createScaledBitmap(background, backgroundWidth, backgroundHeight, true);
    }

    public static Screenable[] getScreenablePreferences(int opc, int w, int h, Runnable runner, Context c) {
        // Entries stay null for any opc outside 0 to 3.
        Screenable[] screenables = new Screenable[3];
        switch (opc) {
            case 0:
                screenables[0] = new OscScreen(w, h, runner, c);
                screenables[1] = new SpinScreen(w, h, runner, c);
                screenables[2] = new NailScreen(w, h, runner, c);
                break;
            case 1:
                screenables[0] = new com.selvinor.screenable.candykiller.OscScreen(w, h, runner, c);
                screenables[1] = new com.selvinor.screenable.candykiller.SpinScreen(w, h, runner, c);
                screenables[2] = new com.selvinor.screenable.candykiller.NailScreen(w, h, runner, c);
                break;
            case 2:
                screenables[0] = new com.selvinor.screenable.brutalaxe.OscScreen(w, h, runner, c);
                screenables[1] = new com.selvinor.screenable.brutalaxe.SpinScreen(w, h, runner, c);
                screenables[2] = new com.selvinor.screenable.brutalaxe.NailScreen(w, h, runner, c);
                break;
            case 3:
                screenables[0] = new com.selvinor.screenable.kunai.OscScreen(w, h, runner, c);
                screenables[1] = new com.selvinor.screenable.kunai.SpinScreen(w, h, runner, c);
                screenables[2] = new com.selvinor.screenable.kunai.NailScreen(w, h, runner, c);
                break;
            default:
                break;
        }
        return screenables;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Si el evento ha cambiado por las preferencias, se efectua el cambio en el momento
        if (key.equals("showInitialMsg")) {
            showInicMsg = sharedPreferences.getBoolean("showInitialMsg", true);
        } else if (key.equals("enabledEffectSound")) {
            soundM.setEnabledEffect(sharedPreferences.getBoolean("enabledEffectSound", true));
        } else if (key.equals("backgroundList")) {
            // Reloads at the size stored in backgroundWidth and backgroundHeight, so a resize is
            // kept.
            loadBackgroundPreferences();
        }
    }

    protected Bitmap loadBitmap(Context c, int id) {
        Bitmap b;
        // The stream is closed in finally even if decoding throws, and a failure to close is
        // ignored.
        InputStream is = c.getResources().openRawResource(id);
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            b = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return b;
    }

    public void stop() {
        started = false;
        // Only pending posts of drawRunner are removed; started just feeds isStarted.
        handler.removeCallbacks(drawRunner);
    }

    public void start() {
        started = true;
        handler.post(drawRunner);
    }

    public boolean isStarted() {
        return started;
    }

    public void paint(Canvas canvas) {
        // Reset from matrix each frame so the rotations a subclass applies do not build up from
        // frame to frame.
        matrixTmp.set(matrix);
        canvas.drawBitmap(background, 0, 0, paintStyle);
        draw(canvas);
        handler.post(drawRunner);
    }

    protected abstract void draw(Canvas canvas);

    public abstract void update();

    public abstract int getInicMsg();

    public abstract void playInicSound();

    public void showInicMsg() {
        // Both the per-scene preference flag and the static once-only flag must allow the message.
        if (showInicMsg && !showedInicMsg) {
            Toast.makeText(c, getInicMsg(), Toast.LENGTH_LONG).show();
            showedInicMsg = true;
        }
    }

    public void setShowInicMsg(boolean val) {
        this.showInicMsg = val;
    }

    public void setRotAngle(float value) {
        // The float is truncated toward zero.
        rotAngle = (int) value;
    }

}
