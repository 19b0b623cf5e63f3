// Stand-in for the B4A ByteConverter library: bytes as upper-case hex.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 255));
		return sb.toString();
	}
}
