/*
 * Relays an entered guess to the game window: call reads fields 2 to 5 of the delivered tuple as
 * guess, word, hint and starting point, then passes all four to the window returned by
 * UIGameWindow.getMe.
 */
package cyteDor.tuples;

import com.ibm.tspaces.Callback;
import com.ibm.tspaces.SuperTuple;
import com.ibm.tspaces.TupleSpaceException;

import cyteDor.UIGameWindow;

public class Callback_EntryEntered implements Callback{
  
  public boolean call(String eventName, String tsName, int seqNum,
                                              SuperTuple tuple, boolean isException) {
    
    // First find the actual game window
    UIGameWindow callBackWindow = UIGameWindow.getMe();
    
    String word = null;
    String hint = null;
    String guess = null;
    // Stays -1, and the strings stay null, for every field not yet read when a TupleSpaceException
    // stops the reads.
    int starting_point = -1;
    try {
      guess = tuple.getField(2).getValue().toString();
      word = tuple.getField(3).getValue().toString();
      hint = tuple.getField(4).getValue().toString();
      starting_point = Integer.parseInt(tuple.getField(5).getValue().toString());
    } catch (TupleSpaceException e) {
      e.printStackTrace();
    }
    
    callBackWindow.callbackEntryEnteredEvent(guess, word, hint, starting_point);
    
    return false;
  }
  
}
