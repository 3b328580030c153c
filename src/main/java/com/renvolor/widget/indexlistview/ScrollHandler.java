/*
 * Animation ticker for SectionScroller's fade. Each message reads the owner's state. While
 * showing, scrollProgress eases toward 1 and then the state becomes shown; while hiding, it eases
 * toward 0 and then becomes hidden. Each easing step invalidates the list and schedules the next
 * tick 10 ms later.
 */
package com.renvolor.widget.indexlistview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	
	final SectionScroller owner;
	
	ScrollHandler(final SectionScroller owner){
		this.owner = owner;
	}
	
	 @Override
     public void handleMessage(final Message msg) {
         super.handleMessage(msg);
         switch (owner.state) {
             // A tick arriving in the shown state switches to hiding without scheduling another
             // tick.
             case 2:
             	owner.setState(3);
                 break;
             case 3:
             	// Removes 20% of the remaining value each tick: 1, 0.8, 0.64, and so on; it drops
             	// below 0.1 after 11 ticks and snaps to 0.
             	owner.scrollProgress -= owner.scrollProgress * 0.2;
                 if (owner.scrollProgress < 0.1) {
                 	owner.scrollProgress = 0;
                 	owner.setState(0);
                 }
                 owner.listView.invalidate();
                 owner.sendDelayedMessage(10);
                 break;
             case 1:
             	// Closes 20% of the gap to 1 each tick: 0, 0.2, 0.36, 0.488, and so on; it passes
             	// 0.9 after 11 ticks and snaps to 1.
             	owner.scrollProgress += (1 - owner.scrollProgress) * 0.2;
                 if (owner.scrollProgress > 0.9) {
                 	owner.scrollProgress = 1;
                 	owner.setState(2);
                 }
                 owner.listView.invalidate();
                 owner.sendDelayedMessage(10);
                 break;
         }
     }


}
