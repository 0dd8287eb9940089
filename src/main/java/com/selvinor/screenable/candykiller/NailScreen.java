/*
 * Shows the bitmap turned 90 degrees at the vertical center while white particles fall over the
 * whole screen. The constructor derives drawing offsets from the scaled bitmap size and seeds the
 * shared particle set. Then update drops each particle by its own speed and restarts it at the top
 * once it leaves the screen.
 */
package com.selvinor.screenable.candykiller;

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
		bitmap=bitmaps[2];
		
		corrY=scaleHeight/3;
		corrX=scaleWidth+scaleWidth/2;
		// With scaleWidth 100 and scaleHeight 300, corrY is 100, corrX 150 and corrY_cane
		// 100-100+25 = 25.
		corrY_cane=corrY-scaleWidth+scaleWidth/4;
		
		int minRadiusParticle=(int)( 1*(Math.min(width, height)/320f));
		this.height=height;
		// Negating x spreads the particles across the screen width from the first frame.
		Particle.inic(width, 0, height, minRadiusParticle, 0, Particle.WHITE);
		for(Particle p:Particle.getParticles()){
			p.x=-p.x;
			// Each particle gets a downward speed of 1 to 5 pixels per update.
			p.vy=rand.nextInt(5)+1;
		}
		
		matrix=new Matrix();
		matrix.setTranslate(0, y_center);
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
		// Vertical displacement is zeroed because positions here are moved directly rather than
		// through p.update().
		Particle.setDispY(0);
		for(Particle p:Particle.getParticles()){
			p.y+=p.vy;
			if(p.y>height || p.x>width){
				p.x=rand.nextInt(width);
				p.y=0;
				p.vy=rand.nextInt(5)+1;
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
		soundM.playEffect(R.raw.tin);
	}	
}
