// Stand-in for the B4A Audio library's Beeper: a sine tone of a frequency and duration played through AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 8000;
	private AudioTrack track;
	private short[] samples;

	public void Initialize2(int duration, int frequency, int streamType) {
		samples = new short[RATE * duration / 1000];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (Math.sin(2 * Math.PI * i * frequency / RATE) * Short.MAX_VALUE);
		track = new AudioTrack(streamType, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				samples.length * 2, AudioTrack.MODE_STREAM);
	}

	public void Beep() {
		track.play();
		track.write(samples, 0, samples.length);
	}

	public void Release() {
		track.release();
	}
}
