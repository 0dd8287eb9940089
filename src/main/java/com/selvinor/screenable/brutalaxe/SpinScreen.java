/*
 * Draws three copies of bitmap 3 spinning about the same pivot, each a quarter of the screen width
 * further right. The back copies are fainter and turned ahead by 90 and 45 degrees, which gives a
 * trail effect. update advances the angle 30 degrees per call, and outside angles from setRotAngle
 * are ignored.
 */
package com.selvinor.screenable.brutalaxe;

import android.content.Context;
import android.graphics.Canvas;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class SpinScreen extends Screenable {

    /**
     * Static, so the scene built last sets these offsets for every instance.
     */
    private static int corrX;
    private static int doubleCorrX;

    public SpinScreen(int width, int height, Runnable runner, Context c) {
        super(width, height, runner, c);
        bitmap = bitmaps[3];
        corrX = this.width / 4;
        doubleCorrX = corrX * 2;
    }

    @Override
    protected void draw(Canvas canvas) {
        //pantalla de fondo
        paintStyle.setAlpha(70);
        // The first copy uses matrixTmp as paint set it; later copies reset it from matrix so each
        // offset starts fresh.
        matrixTmp.preTranslate(doubleCorrX, 0);
        matrixTmp.preRotate(-rotAngle + 90, rot_x_center, rot_y_center2);
        canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
        //pantalla segunda mas al frente
        matrixTmp.set(matrix);
        paintStyle.setAlpha(170);
        matrixTmp.preTranslate(corrX, 0);
        matrixTmp.preRotate(-rotAngle + 45, rot_x_center, rot_y_center2);
        canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
        //pantalla mas al frente
        matrixTmp.set(matrix);
        // paintStyle is shared, so alpha is left at 255 for whatever draws with it next.
        paintStyle.setAlpha(255);
        matrixTmp.preRotate(-rotAngle, rot_x_center, rot_y_center2);
        canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
    }

    @Override
    public void update() {
        // 30 degrees per update means 12 updates for a full turn.
        rotAngle += 30;
        rotAngle %= 360; // el valor estara entre 0 y 359
    }

    @Override
    public int getInicMsg() {
        return R.string.nail_it;
    }

    @Override
    public void playInicSound() {
        soundM.stopAll();
        soundM.playEffectLoop(R.raw.m_swing);
    }

    @Override
    public void setRotAngle(float val) {
        //No se necesita
    }
}
