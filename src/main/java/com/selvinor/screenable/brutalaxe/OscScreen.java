/*
 * Draws bitmap 3 rotated about its lower pivot by an angle given from outside through setRotAngle.
 * A lookup table turns any whole angle from -360 to 359 into one clamped to plus or minus 35. A
 * change of more than 5 degrees plays a swoosh sound if nothing else is playing. update does
 * nothing, so the angle changes only through setRotAngle.
 */
package com.selvinor.screenable.brutalaxe;

import android.content.Context;
import android.graphics.Canvas;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class OscScreen extends Screenable {

    public static final int MAX_ANGLE_OSCILLATION = 35;
    /*angulos de rotacion precalculados para cada angulo entre -360 y 359,
     limitados a +-MAX_ANGLE_OSCILLATION.
    */
    private static int[] rotAngles = new int[720];
    private int oldAngle;

    public OscScreen(int width, int height, Runnable runner, Context c) {
        super(width, height, runner, c);
        bitmap = bitmaps[3];
        int i = -360;
        for (; i < -MAX_ANGLE_OSCILLATION; i++) {
            rotAngles[i + 360] = -MAX_ANGLE_OSCILLATION;
        }
        // Covers -35 to 34; the last loop fills 35 and up with 35, so the table holds -35 to 35.
        for (; i < MAX_ANGLE_OSCILLATION; i++) {
            rotAngles[i + 360] = i;
        }
        for (; i <= 359; i++) {
            rotAngles[i + 360] = MAX_ANGLE_OSCILLATION;
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        matrixTmp.preRotate(-rotAngle, rot_x_center, rot_y_center);
        canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
    }

    @Override
    public void update() {
        //No se necesita
    }

    @Override
    public int getInicMsg() {
        return R.string.move_it;
    }

    @Override
    public void playInicSound() {
        soundM.stopAll();
    }

    @Override
    public void setRotAngle(float value) {
        // value must lie between -360 and 359 or the index is out of range; with rotAngle 10 and
        // value 20 the difference is -10, beyond -5, so the sound plays.
        oldAngle = rotAngle - rotAngles[((int) value) + 360];
        if (oldAngle < -5 || oldAngle > 5) {
            if (!soundM.isPlaying()) {
                soundM.playEffect(R.raw.swosh);
            }
        }
        oldAngle = rotAngle;
        rotAngle = rotAngles[((int) value) + 360];
    }
}
