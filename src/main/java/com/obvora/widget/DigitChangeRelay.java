package com.obvora.widget;

/** 
 * Forwards value changes of the single wheels to the listener of the digit display.
 * 
 **/
class DigitChangeRelay implements ValueChangeListener
{
  /**
   * Display whose listener gets each wheel change; read at each change, so a listener set later
   * still applies.
   */
  final DigitDisplay owner;
  
  DigitChangeRelay(DigitDisplay owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onValueChanged(NumberWheel wheel, int value)
  {
    // Without a listener changes are dropped.
    if (owner.listener != null)
      owner.listener.onValueChanged(wheel, value);
  }
}
