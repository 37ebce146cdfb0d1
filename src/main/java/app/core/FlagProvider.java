package app.core;

import android.os.IInterface;

/**
 * Binder interface for flag lookup: each getter takes a flag name, a fallback default and an int
 * source.
 */
public abstract interface FlagProvider
  extends IInterface
{
  public abstract boolean getBooleanFlagValue(String name, boolean defaultValue, int source);
  
  public abstract int getIntFlagValue(String name, int defaultValue, int source);
  
  public abstract long getLongFlagValue(String name, long defaultValue, int source);
  
  public abstract String getStringFlagValue(String name, String defaultValue, int source);
  
  public abstract void init(ObjectWrapper wrapper);
}
