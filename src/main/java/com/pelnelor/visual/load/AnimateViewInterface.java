/*
 * Declares the start and stop pair a loading animation implements, as RotateView does.
 */
package com.pelnelor.visual.load;

public interface AnimateViewInterface {
	void runAction();

	void stopAction();
}
