/*
 * Keeps one shared pool of 70 coloured circles that fly in from the left and fall under a simple
 * gravity step, drawn with the shared paint of Screenable. The static inic must run before any
 * Particle is built: it sets the minimum radius, the colour generator and the vertical spread,
 * then creates or reuses every slot. Each instance copies those statics when it is set up, so
 * changing them later only affects particles that are set up again. Callers walk getParticles,
 * call update each frame, and call the no-argument inic to restart a particle from its stored
 * origin.
 */
package com.selvinor.screenable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class Particle extends Drawable {

    public static final int RED = 0;
    public static final int GREEN = 1;
    public static final int BLACK = 2;
    public static final int WHITE = 3;

    private static final int MAX_NUM_PARTICLES = 70;
    /**
     * A single static array shared by every scene; getParticles hands out this same array, not a
     * copy.
     */
    private static final Particle[] particles = new Particle[MAX_NUM_PARTICLES];
    private static RandomColor particleColor;
    private static int minRadiusParticle;
    private static int dispY;
    public int x, y;
    public int r;
    private int x0, y0;
    public int vx, vy;
    public int color;

    public static Particle[] getParticles() {
        return particles;
    }

    public static void inic(int maxX0, int y0, int dispY, int minRadiusParticle) {
        inic(maxX0, y0, dispY, minRadiusParticle, 10, RED);
    }

    public static void inic(int maxX0, int y0, int dispY, int minRadiusParticle, int vx,
                            int color) {
        Particle.minRadiusParticle = minRadiusParticle;
        setParticleRandomColor(color);
        Particle.dispY = dispY;
        for (int i = 0; i < MAX_NUM_PARTICLES; i++) {
            if (particles[i] == null) {
                particles[i] = new Particle(0, y0);
            } else {
                particles[i].inic(0, y0);
            }
            // x starts at minus a value from 0 to maxX0-1, so particles enter the screen at
            // staggered times; maxX0 must be positive or nextInt throws.
            particles[i].x = -Screenable.rand.nextInt(maxX0);
            particles[i].vx = vx;
        }
    }

    public static void setParticleRandomColor(int color) {
        switch (color) {
            case GREEN:
                particleColor = new GreenRandomColor();
                break;
            case BLACK:
                particleColor = new BlackRandomColor();
                break;
            case WHITE:
                particleColor = new WhiteRandomColor();
                break;
            default:
                particleColor = new RedRandomColor();
        }
    }

    public static void setDispY(int d) {
        dispY = d;
    }

    public Particle(int x0, int y0) {
        inic(x0, y0);
    }

    public void inic(int x0, int y0) {
        // The radius is minRadiusParticle plus 0, 1 or 2.
        r = Screenable.rand.nextInt(3) + minRadiusParticle;
        color = particleColor.getRandomColor();
        this.x0 = x0;
        this.y0 = y0;
        inic();
    }

    public void inic() {
        this.x = x0;
        // nextInt(0) would throw, so a spread of zero keeps y at the origin; otherwise y lands
        // between y0 and y0+dispY-1.
        this.y = (dispY == 0) ? y0 : y0 + Screenable.rand.nextInt(dispY);
        // nextInt(20)+1 gives 1..20, so vy ends up between -10 and 9; a negative value launches
        // the particle upward.
        vy = -(Screenable.rand.nextInt(20) + 1) + 10;
    }

    @Override
    public void draw(Canvas canvas) {
        Screenable.paintStyle.setColor(color);
        canvas.drawCircle(x, y, r, Screenable.paintStyle);

    }

    public void update() {
        y += vy;
        // vy grows by one after each move, so vy -3 gives steps of -3, -2, -1, 0, 1 and the
        // particle arcs back down.
        vy++;
        x += vx;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    private interface RandomColor {
        public int getRandomColor();
    }

    private static class RedRandomColor implements RandomColor {
        @Override
        public int getRandomColor() {
            // The red channel falls between 155 and 254, with green and blue at zero.
            return Color.rgb(155 + Screenable.rand.nextInt(100), 0, 0);
        }
    }

    private static class GreenRandomColor implements RandomColor {
        @Override
        public int getRandomColor() {
            return Color.rgb(0, 155 + Screenable.rand.nextInt(100), 0);
        }
    }

    private static class BlackRandomColor implements RandomColor {
        @Override
        public int getRandomColor() {
            return Color.rgb(Screenable.rand.nextInt(55), Screenable.rand.nextInt(55),
                    Screenable.rand.nextInt(55));
        }
    }

    private static class WhiteRandomColor implements RandomColor {
        private int r;

        @Override
        public int getRandomColor() {
            // One offset is shared by all three channels, so the colour stays grey, between 205
            // and 254.
            r = Screenable.rand.nextInt(50);
            return Color.rgb(205 + r, 205 + r, 205 + r);
        }
    }

}
