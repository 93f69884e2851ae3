/*
 * Exception carrying a message plus read-only code and cancelled values; cancelled starts false.
 */
package com.meizu.update.util;

public class UpdateException extends Exception
{
  private int code;
  private boolean cancelled = false;

  public UpdateException(String message) {
    super(message);
  }

  public int getCode()
  {
    return this.code;
  }

  public boolean isCancelled()
  {
    return this.cancelled;
  }
}
