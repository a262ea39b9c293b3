package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * What outlives the screens: the music that plays and the records kept in the record store.
 */
public final class Director {

	/** The music level, 0 to 100. ServiceScreen keeps it in the record store. */
	public static int musicVolume = 60;

	private static Player player = null;

	/** Plays /music<track>.mid; loops -1 repeats it until other music starts. */
	public static void playMusic(int track, int loops, int volume) {
		try {
			if (player != null) {
				player.close();
			}
			player = Manager.createPlayer(Director.class.getResourceAsStream("/music" + track + ".mid"), "audio/midi");
			player.realize();
			player.setLoopCount(loops);
			setVolume(volume);
			player.start();
		} catch (Exception e) {
			// A missing or failing sound device leaves the game silent, not stopped.
			player = null;
		}
	}

	/** Hands the level to the music now playing. */
	public static void setVolume(int volume) {
		if (player != null) {
			VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
			if (control != null) {
				control.setLevel(volume);
			}
		}
	}

	/** The game the scene saved, or null with no save. */
	public static SaveRecord getSaveRecord() {
		byte[] data = readRecord("save");
		try {
			return data == null ? null : new SaveRecord(data);
		} catch (IOException e) {
			return null;
		}
	}

	/** The only record of the named store, or null when there is none. */
	static byte[] readRecord(String store) {
		try {
			RecordStore records = RecordStore.openRecordStore(store, false);
			byte[] data = records.getNumRecords() == 0 ? null : records.getRecord(1);
			records.closeRecordStore();
			return data;
		} catch (RecordStoreException e) {
			return null;
		}
	}

	/** Makes data the only record of the named store. */
	static void writeRecord(String store, byte[] data) {
		try {
			RecordStore records = RecordStore.openRecordStore(store, true);
			if (records.getNumRecords() == 0) {
				records.addRecord(data, 0, data.length);
			} else {
				records.setRecord(1, data, 0, data.length);
			}
			records.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
