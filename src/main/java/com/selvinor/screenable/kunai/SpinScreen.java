/*
 * Spins bitmaps[5] 30 degrees per update and draws a trail of three copies. The faint copy is
 * shifted by doubleCorrX and rotated 90 degrees off, the half-opaque copy is shifted by corrX and
 * rotated 45 off, and the opaque copy sits at the current angle. Input angles are ignored.
 */
package com.selvinor.screenable.kunai;

import android.content.Context;
import android.graphics.Canvas;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class SpinScreen extends Screenable {
	private static int corrX;
	private static int doubleCorrX;
	
	public SpinScreen(int width, int height, Runnable drawRunner, Context context) {
		super(width, height, drawRunner, context);
		bitmap=bitmaps[5];
		
		// On a 1080-wide screen the trail copies sit 135 and 270 pixels to the right; both values
		// are static and shared by all instances.
		corrX=this.width/8;
		
		doubleCorrX=corrX*2;
	}
	
	protected void draw(Canvas canvas) {		
		paintStyle.setAlpha(70);
		matrixTmp.preTranslate(doubleCorrX, 0);
		matrixTmp.preRotate(-rotAngle+90, rot_x_center, rot_y_center2);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
		
		// Restarting from matrix keeps the previous copy's translate and rotate from piling up.
		matrixTmp.set(matrix);
		paintStyle.setAlpha(170);
		matrixTmp.preTranslate(corrX, 0);
		matrixTmp.preRotate(-rotAngle+45, rot_x_center, rot_y_center2);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);
		
		matrixTmp.set(matrix);
		paintStyle.setAlpha(255);
		matrixTmp.preRotate(-rotAngle, rot_x_center, rot_y_center2);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);		
	}

	public void update() {
		// Starting at 0, the angle cycles through 12 values before wrapping back to 0.
		rotAngle=(rotAngle+30)%360;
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
	}	
}
