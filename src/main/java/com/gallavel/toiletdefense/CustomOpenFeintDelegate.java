/*
 * Carries the native game's pending rewards to OpenFeint. The native side keeps sixteen bonus
 * slots and one score. When the dashboard appears and a user is logged in, onDashboardAppear polls
 * every slot and the score and sends each pending item to the service. It calls back into native
 * code only on success, to mark that item as delivered. A failed request makes no native call, so
 * the native flags stay as they were, and the login, logout and dashboard-close callbacks do
 * nothing.
 */
package com.gallavel.toiletdefense;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;

class CustomOpenFeintDelegate extends OpenFeintDelegate
{


	//UNLOCK ACHIEVMENTS
    static void  UnlockAchievement(int id)
    {
    	// Ids 1 to 16 each unlock one fixed achievement identifier, and any other id does nothing.
    	// Every branch reports back with the slot id minus one; for example, id 13 unlocks
    	// "978152" and on success marks slot 12. The identifiers step by 10 for ids 1 to 12 and
    	// start again from another base for ids 13 to 16, so each branch has to be edited on its
    	// own.
    	if (id==1)
    	{
    		Achievement achievement = new Achievement("977812");		
    		// onSuccess ignores newUnlock, as in every branch below, so an achievement the server
    		// already had unlocked still clears its native slot.
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(0);
	    		}
	    		// The empty failure handler skips the native call, leaving the slot pending on the
	    		// native side.
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==2)
    	{
       		Achievement achievement = new Achievement("977822");		
       		achievement.unlock(new Achievement.UnlockCB() {
   	    		public void onSuccess(boolean newUnlock)
   	    		{
   	    			nativeSetBonusSubmited(1);
   	    		}
   	    		public void onFailure(String exceptionMessage)
   	    		{
   	    		}
       		});
    	} else if (id==3)
    	{
    		Achievement achievement = new Achievement("977832");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(2);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==4)
    	{
    		Achievement achievement = new Achievement("977842");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(3);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==5)
    	{
    		Achievement achievement = new Achievement("977852");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(4);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==6)
    	{
    		Achievement achievement = new Achievement("977862");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(5);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==7)
    	{
    		Achievement achievement = new Achievement("977872");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(6);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==8)
    	{
    		Achievement achievement = new Achievement("977882");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(7);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==9)
    	{
    		Achievement achievement = new Achievement("977892");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(8);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==10)
    	{
    		Achievement achievement = new Achievement("977902");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(9);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==11)
    	{
    		Achievement achievement = new Achievement("977912");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(10);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==12)
    	{
    		Achievement achievement = new Achievement("977922");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(11);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==13)
    	{
    		Achievement achievement = new Achievement("978152");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(12);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==14)
    	{
    		Achievement achievement = new Achievement("978162");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(13);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==15)
    	{
    		Achievement achievement = new Achievement("978172");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(14);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	} else if (id==16)
    	{
    		Achievement achievement = new Achievement("978182");		
    		achievement.unlock(new Achievement.UnlockCB() {
	    		public void onSuccess(boolean newUnlock)
	    		{
	    			nativeSetBonusSubmited(15);
	    		}
	    		public void onFailure(String exceptionMessage)
	    		{
	    		}
    		});
    	}
    }

    /**
     * Called by OpenFeint each time its dashboard opens, which is the only point where pending
     * bonuses and the score are uploaded.
     */
    @Override 
    public void onDashboardAppear() {
        // With no user logged in nothing is sent, and the pending slots and score are left
        // untouched.
        if (OpenFeint.isUserLoggedIn()) {
            //Send bonus for 16 lvl
	    for (int i=0;i<16;i++)
	    {
	    	// A value of 1 marks a slot as waiting to be sent; any other value is skipped.
	    	if (nativeGetBonus(i)==1)
	    	{
	    		// Slot i goes to UnlockAchievement(i+1), which marks slot i back. For example,
	    		// slot 0 gives id 1, which calls nativeSetBonusSubmited(0).
	    		UnlockAchievement(i+1);    		
	    	}
	    }
	    
	    // -1 means no score is waiting, and any other value, including 0, is submitted.
	    // nativeGetScore is read again below, so the submitted value is whatever native code
	    // returns at that second call.
	    if (nativeGetScore() != -1)
	    {
			Leaderboard l = new Leaderboard("745197");
			Score scr = new Score(nativeGetScore());
			// On success the pending score is cleared whether or not it was a new high score; on
			// failure the native score is not touched.
			scr.submitTo(l, new Score.SubmitToCB()
			{
			    public void onSuccess(boolean newHighScore) {
			    	nativeSetScoreSubmited();
			    }
			    public void onFailure(String exceptionMessage) {
			    }
			});
	    	
	    }
        }
    }

    @Override 
    public void onDashboardDisappear() {
    }

    
    /**
     * Login and logout are not acted on; pending items are only sent from onDashboardAppear.
     */
    @Override 
    public void userLoggedIn(CurrentUser currentUser)
    {
    }

    @Override
    public void userLoggedOut(User user)
    {
    }
    
    /**
     * These natives are the state shared with the game: the getters report what is pending and the
     * setters mark it delivered.
     */
    private static native void nativeSetScoreSubmited();
    private static native int nativeGetScore();
    private static native int nativeGetBonus(int index);
    private static native void nativeSetBonusSubmited(int index);
}
