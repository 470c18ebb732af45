package com.lordatro;

//represents something that can react to audio focus events
public interface PlaySoundMusicFocusable
{
  //signals that audio focus was gained
  public void onGainedAudioFocus();

  //signals that audio focus was lost
  public void onLostAudioFocus(boolean canDuck);
}
