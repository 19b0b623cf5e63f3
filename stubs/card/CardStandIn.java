// Stand-in for an NFC card (a device): a FeliCa or ISO-DEP purse that answers each command from its own data.
package card;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcF;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public abstract class CardStandIn implements InvocationHandler {
	private static final int NFC_F = 4, ISO_DEP = 3;
	public final byte[] id;

	protected CardStandIn(byte[] id) {
		this.id = id;
	}

	protected abstract int technology();

	protected abstract Bundle extras();

	protected abstract byte[] answer(byte[] command);

	/** The intent that the card's discovery brings to the activity in front. */
	public Intent intent() {
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] {INfcTag.class}, this);
		Tag tag = new Tag(id, new int[] {technology()}, new Bundle[] {extras()}, 1, 0L, service);
		tag.setConnectedTechnology(technology());
		return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
			case "transceive":
				return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer((byte[]) args[1]));
			case "isTagUpToDate":
			case "isPresent":
				return true;
			default:
				return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
		}
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts)
			out.write(p, 0, p.length);
		return out.toByteArray();
	}

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	/** A FeliCa purse: its balance is block 0 of service 0x0117, as (balance x 10) + 350. */
	public static class Felica extends CardStandIn {
		private final byte[] pmm, systemCode;
		public double balance;

		public Felica(byte[] idm, byte[] pmm, byte[] systemCode, double balance) {
			super(idm);
			this.pmm = pmm;
			this.systemCode = systemCode;
			this.balance = balance;
		}

		@Override
		protected int technology() {
			return NFC_F;
		}

		@Override
		protected Bundle extras() {
			Bundle b = new Bundle();
			b.putByteArray(NfcF.EXTRA_PMM, pmm);
			b.putByteArray(NfcF.EXTRA_SC, systemCode);
			return b;
		}

		/** Read Without Encryption (0x06) of this IDm, service 0x0117, block 0; anything else gets an error status. */
		@Override
		protected byte[] answer(byte[] c) {
			boolean read = c.length == 16 && c[1] == 6 && Arrays.equals(Arrays.copyOfRange(c, 2, 10), id) && c[10] == 1
					&& c[11] == 0x17 && c[12] == 1 && c[13] == 1 && (c[14] & 255) == 0x80 && c[15] == 0;
			if (!read)
				return concat(bytes(12, c.length > 1 ? c[1] + 1 : 0), id, bytes(0xFF, 0xA6));
			int value = (int) Math.round(balance * 10) + 350;
			byte[] block = new byte[16];
			block[0] = (byte) (value >> 24);
			block[1] = (byte) (value >> 16);
			block[2] = (byte) (value >> 8);
			block[3] = (byte) value;
			return concat(bytes(29, 7), id, bytes(0, 0, 1), block);
		}
	}
}
