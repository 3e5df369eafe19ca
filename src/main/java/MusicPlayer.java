/*
 * Plays looping MIDI tracks through one static player, with a worker thread for one-shot players.
 * startThread creates the worker once; playMusic closes the current track and builds a new one
 * from a resource, starting it only when volume is above 0. resumeMusic restarts the current track
 * and sets volume to 50, so later playMusic calls start at once.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {
		
	private static MusicPlayer instance;
	/**
	 * Starts at 0, so playMusic builds but does not start tracks until resumeMusic has run.
	 */
	private static int volume;
	private static boolean running;
	private static Thread thread;
	private static Player[] players;
	private static Player currentPlayer ;
	private static int pendingIndex = -1;	

	public static void startThread() {

		if (instance == null) {
			players = new Player[2];
			instance = new MusicPlayer();
			running = true;
			thread = new Thread(instance);
			thread.start();
		}
	}
	public static void stopMusic() {
		if (currentPlayer != null) {
			// A started player must be stopped before closing.
			if (currentPlayer.getState() == Player.STARTED) {
				try {
					currentPlayer.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
			currentPlayer.close();
		}
	}
   public static void playMusic(String music) {
		stopMusic();
		try {
			currentPlayer = Manager.createPlayer("".getClass()
					.getResourceAsStream(music), "audio/midi");
			currentPlayer.setLoopCount(-1);
			if (volume <= 0)
				return;
			currentPlayer.start(); 
			VolumeControl v = (VolumeControl) currentPlayer.getControl("VolumeControl");
			// volume times 20 gives the control's level: 5 gives 100, its maximum, and 50 gives
			// 1000, which the control clamps to 100.
			v.setLevel(volume * 20);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
    public static void resumeMusic(int level) {
		// A closed player can't be restarted.
		if ((currentPlayer != null) && (currentPlayer.getState() != Player.CLOSED)) {
			try {
				currentPlayer.start();
				VolumeControl v = (VolumeControl) currentPlayer.getControl("VolumeControl");
				v.setLevel(1000);
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
		volume = 50;
	}

	public final void run() {
		// Every 50 ms, a pending index in range plays that player from the start if volume is
		// above 0, then is cleared so it plays once.
		while (running) {
			if ((pendingIndex > -1) && (pendingIndex < players.length))
				try {
					if (volume > 0) {
						VolumeControl v = (VolumeControl) players[pendingIndex]
								.getControl("VolumeControl");
						v.setLevel(volume * 20);
						players[pendingIndex].setMediaTime(0L);
						players[pendingIndex].start();
					}
					pendingIndex = -1;
				} catch (MediaException e) {
				}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
		}
	}
}
