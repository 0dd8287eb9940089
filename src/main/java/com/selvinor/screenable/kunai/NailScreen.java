/*
 * Shows bitmaps[5] turned 90 degrees just below the vertical center, with particles set up and
 * stepped by the shared Particle class. Offsets come from the scaled bitmap size. update advances
 * each particle and restarts it once it passes the bottom or right edge.
 */
package com.selvinor.screenable.kunai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selvinor.screenable.Particle;
import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

public class NailScreen extends Screenable {	
	
	//CORR_* para ajustar los diferentes frames del PNG
	private int corrY=0;
	private int corrY_cane;
	private int corrX;

	private int height;
	
	public NailScreen(int width, int height, Runnable drawRunner, Context context) {
		super(width, height, drawRunner, context);	
		bitmap=bitmaps[5];
		
		corrY=scaleHeight/3;
		corrX=scaleWidth+scaleWidth/2;
		corrY_cane=corrY-scaleWidth+scaleWidth/4;
		
		// The radius grows one pixel per 320 pixels of the shorter side, truncated: 720x1280 gives
		// 2, and a side under 320 gives 0.
		int minRadiusParticle=(int)( 1*(Math.min(width, height)/320f));
		this.height=height;
		Particle.inic(width, y_center+corrY, scaleWidth/5, minRadiusParticle);

		matrix=new Matrix();
		// The base sits corrY/2 below center, and draw then adds corrX and corrY_cane before the
		// 90 degree turn.
		matrix.setTranslate(0, y_center+corrY/2);
	}
	
	protected void draw(Canvas canvas) {
		matrixTmp.set(matrix);	
		matrixTmp.preTranslate(corrX, corrY_cane);	
		matrixTmp.preRotate(90);
		canvas.drawBitmap(bitmap, matrixTmp, paintStyle);	
		
		for(Particle p:Particle.getParticles())
			p.draw(canvas);
	}

	public void update() {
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
