// Host plumbing: Robolectric's IsoDep answers only from a queue; this one hands each command to the tag's service, as a device does.
package start;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

@Implements(IsoDep.class)
public class IsoDepToCard extends ShadowIsoDep {
	private Tag tag;

	@Implementation
	@Override
	protected void __constructor__(Tag tag) {
		this.tag = tag;
	}

	@Implementation
	@Override
	protected byte[] transceive(byte[] data) throws IOException {
		try {
			return tag.getTagService().transceive(tag.getServiceHandle(), data, false).getResponseOrThrow();
		} catch (RemoteException e) {
			throw new IOException(e);
		}
	}
}
