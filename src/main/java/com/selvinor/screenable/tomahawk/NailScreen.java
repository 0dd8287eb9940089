/*
 * Shows bitmaps[1] tilted 16 degrees about the left edge at rot_y_center2, with particles that the
 * shared Particle class advances using corrY as their vertical displacement. Particles passing the
 * bottom or right edge are restarted.
 */
package com.selvinor.screenable.tomahawk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selvinor.screenable.Particle;
import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class NailScreen extends Screenable {	
	
	//CORR_* para ajustar los diferentes frames del PNG
	private int corrY;

	private int height;
	
	public NailScreen(int width, int height, Runnable drawRunner, Context context) {
		super(width, height, drawRunner, context);	
		bitmap=bitmaps[1];
		
		// A scaleHeight of 300 gives a corrY of 50, which is used for both the bitmap shift and
		// the particle setup.
		corrY=scaleHeight/6;
		
		// The radius grows one pixel per 320 pixels of the shorter side, truncated: 720x1280 gives
		// 2.
		int minRadiusParticle=(int)( 1*(Math.min(width, height)/320f));
		this.height=height;
		Particle.inic(width, y_center+corrY, corrY, minRadiusParticle);
		matrix=new Matrix();
		matrix.setTranslate(0, y_center);
	}
	
	protected void draw(Canvas canvas) {				
		// Both steps are pre-concatenated, so the corrY shift applies to the bitmap before the
		// tilt.
		matrixTmp.preRotate(-16, 0, rot_y_center2);
		matrixTmp.preTranslate(0, corrY);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);	
		
		for(Particle p:Particle.getParticles())
			p.draw(canvas);
	}

	public void update() {
		Particle.setDispY(corrY);
		for(Particle p:Particle.getParticles()){
			p.update();
			if(p.y>height || p.x>width)
				p.inic();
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
