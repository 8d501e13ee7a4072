/*
 * Extends android.graphics.Point and also keeps the coordinates in its own X and Y fields, which
 * its accessors use.
 */
package com.dorratro.doctor.view;

public class Point extends android.graphics.Point {
    int X;
    int Y;

    public Point(int x,int y) {
        super(x,y);
        this.X=x;
        this.Y=y;
    }

    public int getX() {
        return X;
    }

    public void setX(int x) {
        X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }
}
