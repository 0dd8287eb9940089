/*
 * Tilts the bitmap to follow an input angle clamped to -35..35 degrees, and plays a swoosh when
 * the tilt jumps by more than 5. The constructor refills the static 720-entry table indexed by
 * angle+360. setRotAngle reads that table, so the truncated input must fall in -360..359.
 */
package com.selvinor.screenable.candykiller;

import android.content.Context;
import android.graphics.Canvas;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class OscScreen extends Screenable {
	public static final int MAX_ANGLE_OSCILLATION=35;
	private static int[] rotAngles=new int[720];
	private int oldAngle;	
	
	public OscScreen(int width, int height, Runnable drawRunner, Context context) {
		super(width, height, drawRunner, context);
		bitmap=bitmaps[2];
		
		//tabla indexada por angulo+360 (de -360 a 359): el angulo queda
		//limitado al intervalo [-MAX_ANGLE_OSCILLATION, MAX_ANGLE_OSCILLATION)
		
		int i=-360;
		while(i<-MAX_ANGLE_OSCILLATION){
			rotAngles[i+360]=-MAX_ANGLE_OSCILLATION;
			i++;
		}
		
		while(i<MAX_ANGLE_OSCILLATION){
			rotAngles[i+360]=i;
			i++;
		}		
		
		while(i<=360-1){
			rotAngles[i+360]=MAX_ANGLE_OSCILLATION;
			i++;
		}				
	}
	
	protected void draw(Canvas canvas) {	
		matrixTmp.preRotate(-rotAngle, rot_x_center, rot_y_center);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
	}

	public void update() {
						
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
		// Compares the current angle with the clamped new one. Going from 0 to an input of 50
		// clamps to 35, a jump of 35, so the swoosh plays unless a sound is already playing.
		oldAngle=rotAngle-rotAngles[(int)value+360];
		if(Math.abs(oldAngle)>5 && !soundM.isPlaying())
			soundM.playEffect(R.raw.swosh);
		
		oldAngle=rotAngle;
		rotAngle=rotAngles[(int)value+360];
	}	
}
