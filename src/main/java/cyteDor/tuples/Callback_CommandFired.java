/*
 * Relays a fired command to the game window: call reads the command text from field 2 of the
 * delivered tuple and hands it to the window returned by UIGameWindow.getMe.
 */
package cyteDor.tuples;

import com.ibm.tspaces.Callback;
import com.ibm.tspaces.SuperTuple;
import com.ibm.tspaces.TupleSpaceException;

import cyteDor.UIGameWindow;

public class Callback_CommandFired implements Callback{
  
  public boolean call(String eventName, String tsName, int seqNum,
                                              SuperTuple tuple, boolean isException) {
    
    // First find the actual game window
    UIGameWindow callBackWindow = UIGameWindow.getMe();
    
    String command = null;
    try {
      // If reading the field throws, the stack trace is printed and null is passed to the window.
      command = tuple.getField(2).getValue().toString();
    } catch (TupleSpaceException e) {
      e.printStackTrace();
    }
    
    callBackWindow.callbackCommandFiredEvent(command);
    
    return false;
  }
  
}
