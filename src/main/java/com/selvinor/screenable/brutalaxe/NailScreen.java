/*
 * Draws bitmap 4 tilted by a fixed 16 degrees and shifted a quarter of its width to the left, with
 * the shared particle pool drawn over it. The constructor seeds the pool just below y_center with
 * a vertical spread of corrY, and update moves each particle and restarts it once it passes the
 * bottom or right edge.
 */
package com.selvinor.screenable.brutalaxe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selvinor.screenable.Particle;
import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class NailScreen extends Screenable {

    private int corrY;
    /**
     * Hides the inherited height; both hold the same constructor value.
     */
    private int height;

    public NailScreen(int width, int height, Runnable runner, Context c) {
        super(width, height, runner, c);
        bitmap = bitmaps[4];
        corrY = scaleHeight / 6;
        int corrX = scaleWidth / 4;
        // One pixel of minimum radius per 320 pixels of the shorter side; 1080 gives 3.
        int minRadiusParticle = (int) (1 * Math.min(width, height) / 320.0F);
        this.height = height;
        Particle.inic(width, y_center + corrY, corrY, minRadiusParticle);
        // Replaces the base matrix, so paint copies this left-shifted translation instead of the
        // centred one.
        matrix = new Matrix();
        matrix.setTranslate(-corrX, y_center);
    }

    @Override
    protected void draw(Canvas canvas) {
        matrixTmp.preRotate(-16, 0, rot_y_center2);
        matrixTmp.preTranslate(0, corrY);
        canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
        for (Particle p : Particle.getParticles()) {
            p.draw(canvas);
        }
    }

    @Override
    public void update() {
        // dispY is static and shared, so it is set again before each update in case another caller
        // changed it.
        Particle.setDispY(corrY);
        for (Particle p : Particle.getParticles()) {
            p.update();
            if (p.y > height || p.x > width) {
                p.inic();
            }
        }
    }

    @Override
    public int getInicMsg() {
        return R.string.again;
    }

    @Override
    public void playInicSound() {
        soundM.stopAll();
        soundM.playEffect(R.raw.choque);
    }

}
