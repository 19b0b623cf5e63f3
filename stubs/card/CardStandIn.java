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
import java.util.ArrayList;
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

	/** Bytes of a hex (or BCD) string. */
	public static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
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

	/** An ISO-DEP purse (PBOC style): DF PAY.SZT, its balance, transaction records of SFI 0x18, issuer data in EF 0x15. */
	public static class IsoDep extends CardStandIn {
		private static final byte[] OK = bytes(0x90, 0), NOT_FOUND = bytes(0x6A, 0x82);
		private final byte[] issuer = new byte[30];
		private final boolean issuerInFci;
		private final ArrayList<byte[]> records = new ArrayList<>();
		public int balance;

		/** Balance in cents; validity as yyyyMMdd; the FCI holds the issuer data (9F0C) or not. */
		public IsoDep(byte[] id, int balance, int version, int cardNumber, String validFrom, String validTo, boolean issuerInFci) {
			super(id);
			this.balance = balance;
			this.issuerInFci = issuerInFci;
			issuer[9] = (byte) version;
			for (int i = 0; i < 4; i++)
				issuer[16 + i] = (byte) (cardNumber >> (8 * i));
			System.arraycopy(hex(validFrom + validTo), 0, issuer, 20, 8);
		}

		/** Adds the next older record (record 1 is the latest): amount in cents, type (6 and 9 debit), terminal, yyyyMMddHHmmss. */
		public void addRecord(int number, int amount, int type, String terminal, String dateTime) {
			records.add(concat(bytes(number >> 8, number, 0, 0, 0, amount >> 24, amount >> 16, amount >> 8, amount, type),
					hex(terminal), hex(dateTime)));
		}

		@Override
		protected int technology() {
			return ISO_DEP;
		}

		@Override
		protected Bundle extras() {
			return new Bundle();
		}

		@Override
		protected byte[] answer(byte[] c) {
			if (Arrays.equals(c, bytes(0, 0xA4, 0, 0, 2, 0x3F, 0)))
				return OK;
			if (Arrays.equals(c, concat(bytes(0, 0xA4, 4, 0, 7), "PAY.SZT".getBytes(), bytes(0)))) {
				byte[] a5 = issuerInFci ? concat(bytes(0x9F, 0x0C, issuer.length), issuer) : bytes(0x88, 1, 0x18);
				byte[] fci = concat(bytes(0x84, 7), "PAY.SZT".getBytes(), bytes(0xA5, a5.length), a5);
				return concat(bytes(0x6F, fci.length), fci, OK);
			}
			if (Arrays.equals(c, bytes(0x80, 0x5C, 0, 2, 4)))
				return concat(bytes(balance >> 24 | 0x80, balance >> 16, balance >> 8, balance), OK);
			if (c.length == 5 && c[0] == 0 && (c[1] & 255) == 0xB2 && (c[3] & 255) == 0xC4 && c[2] >= 1 && c[2] <= records.size())
				return concat(records.get(c[2] - 1), OK);
			if (Arrays.equals(c, bytes(0, 0xB0, 0x95, 0, 0)))
				return concat(issuer, OK);
			return NOT_FOUND;
		}
	}
}
