/*
 * Encodes and decodes a frame made of a 10-byte header and an optional UTF-8 body. The header
 * holds 0xFA, version 0x01, the cmd byte, a big-endian 4-byte seq, a big-endian 2-byte body length
 * and a ret byte. build fills that layout and returns the bytes, and parse reads the same offsets
 * back into the fields. The static helpers do the big-endian conversions. Response commands carry
 * the high bit, which isResponse tests and cmdName maps.
 */
package com.brametra.sdk.packet;

import com.brametra.sdk.model.dumb_dev.Formatter;

import org.ixvarex.env.app.log.AppLogger;

public class BasicPacket {
	/**
	 * parse accepts only frames whose first byte is this 0xFA value.
	 */
	public byte header = (byte)0xFA;
	public byte cmd = 0x00;
	public byte version = 0x01;
	public int seq = 0;
	public short length = 0;
	public byte retCode = 0;
	
	public String cmdName;
	public byte[] raw; // raw	
	public String body;
	public byte[] payload; //raw payload
	
	public static byte[] shortToBytes(short n) {
		byte[] bb = new byte[2];
		// Big-endian, high byte first: 0x1234 becomes {0x12, 0x34}.
		bb[0] = (byte) (n >> 8);
		bb[1] = (byte) (n >> 0);
		return bb;
	}

	public static int bytesToInt(byte[] bb) {
		int i = 0;
		// Masking with 0xFF stops sign extension, so {0x00,0x00,0x01,0x02} gives 258 and not a
		// negative value.
		int b1 = (bb[0] & 0xFF) << 24;
		int b2 = (bb[1] & 0xFF) << 16;
		int b3 = (bb[2] & 0xFF) << 8;
		int b4 = (bb[3] & 0xFF) << 0;
		i = b1 | b2 | b3 | b4;
		return i;
	}
	
	public static byte[] intToBytes(int dat) {
		byte[] bb = new byte[4];
		bb[0] = (byte) (dat >> 24);
		bb[1] = (byte) (dat >> 16);
		bb[2] = (byte) (dat >> 8);
		bb[3] = (byte) (dat >> 0);
		return bb;
	}

	public static short bytesToShort(byte[] bb) {
		short i = 0;	
		int b1 = (bb[0] & 0xFF) << 8;
		int b2 = (bb[1] & 0xFF) << 0;	
		// The cast back to short keeps the sign: {0xFF,0xFF} gives -1.
		short sint = (short) (b1 | b2);
		i = sint;
		return i;
	}

	// cmd is a sign-extended byte, so response codes are compared as bytes
	public String cmdName(int cmd) {
		String cs = "unknown";
		if (cmd == 0x01) {
			cs = "heartbeat_req";
		} else if (cmd == (byte)0x81) {
			cs = "heartbeat_resp";
		} else if (cmd == 0x02) {
			cs = "mobile_registe_req";
		} else if (cmd == (byte)0x82) {
			cs = "mobile_registe_resp";
		} else if (cmd == 0x06) {
			cs = "box_registe_req";
		} else if (cmd == (byte)0x86) {
			cs = "box_registe_resp";
		} else if (cmd ==  0x03) {
			cs = "unregiste_req";
		} else if (cmd ==  (byte)0x83) {
			cs = "unregiste_resp";			
		} else if (cmd == 0x09) {
			cs = "push_mobile_req";
		} else if (cmd == (byte)0x89) {
			cs = "push_mobile_resp";
		} else if (cmd == 0x09) {
			cs = "push_dev_req";
		} else if (cmd == (byte)0x89) {
			cs = "push_dev_resp";
		} else if (cmd == 0x0a) {
			cs = "mobile_cmd_req";
		} else if (cmd == (byte)0x8a) {
			cs = "mobile_cmd_resp";
		}
		return cs;
	}	
	
	public boolean isResponse() {
		// Masking gives the same answer for a signed cmd byte: 0x81 is a response, 0x01 is not.
		return (cmd & 0x80) != 0;
	}
	
	public boolean parse(byte[] bb) {
		
		boolean r = true;

		// Anything shorter than the 10-byte header is rejected before any field is read.
		if (bb == null || bb.length < 10) {
			r = false;
		}

		else if (! (bb[0] == (byte)0xfa && bb[1] == (byte)0x01) ) {
			r = false;
		}

		else {
			try {
				this.raw = bb;	
				
				cmd = raw[2];
				cmdName = this.cmdName((int)cmd);				
				
				//seq
				byte[] seqBuf = new byte[4];
				System.arraycopy(raw, 3, seqBuf, 0, seqBuf.length);
				seq = bytesToInt(seqBuf);
	
				//length
				byte[] lenBuf = new byte[2];
				System.arraycopy(raw, 7, lenBuf, 0, lenBuf.length);
				// Lengths above 32767 read back negative, so no body is taken for them.
				length = bytesToShort(lenBuf);
	
				//ret
				retCode = raw[9];
	
				if (length > 0) {
					byte[] dataBuf = new byte[length];
					// If the declared length runs past the end of the array, this copy throws, the
					// catch logs it, and parse returns false. Fields set before this point keep
					// their new values.
					System.arraycopy(raw, 10, dataBuf, 0, dataBuf.length);
					
					payload = new byte[length];
					System.arraycopy(raw, 10, payload, 0, payload.length);

					this.body = new String(dataBuf, "utf-8");
				}
	
			} catch (Exception ex) {	
				AppLogger.errorException("com.brametra.sdk.packet.BasicPacket", ex);
				r = false;
			}
		}
		return r;
	}
	
    public byte[] build(byte cmd, int seq, int retcode, String data) {
    	this.cmd = cmd;
    	this.seq = seq;
    	// Only the first 10 bytes of this scratch buffer are used. The body is copied into raw
    	// separately, so it is not limited to 1024 bytes.
    	byte[] bb = new byte[1024];
    	
        bb[0] = header;               //header
        bb[1] = 0x01;                 //version
        bb[2] = cmd;               //cmd
        byte[] seq_bb = intToBytes(seq);
        System.arraycopy(seq_bb,      0, bb, 3, seq_bb.length);    //seq       
        // Only the low 8 bits of retcode are kept.
        bb[9] = (byte)retcode;               //ret         
        if (data != null && data.length() > 0) {
            byte[] dbb;        
            try {        
                dbb = data.getBytes("utf-8");
                // This is the UTF-8 byte count, not the character count: "é" counts as 2.
                int length = dbb.length;                    
                byte[] len_bb = shortToBytes((short)length);
                System.arraycopy(len_bb,      0, bb, 7, len_bb.length);  //len
                raw = new byte[length + 10];
                System.arraycopy(bb, 0, raw, 0, 10);
                System.arraycopy(dbb, 0, raw, 10, length);
                
            } catch (Exception e) {
                // If encoding fails, a header-only frame is still returned. Its length bytes stay
                // zero unless they were already written.
                e.printStackTrace();
                raw = new byte[10];
                System.arraycopy(bb, 0, raw, 0, 10);
            }
        } else {
            // Null or empty data gives a 10-byte frame whose length bytes are zero.
            raw = new byte[10];
            System.arraycopy(bb, 0, raw, 0, 10);
        }
        
        return raw;
    }
    
    public byte[] build(byte cmd, int seq, String data) {
        return  build(cmd, seq, 0, data);
    }
    
    @Override
    public String toString() {
    	
        StringBuilder sb = new StringBuilder("Packet(");
        sb.append("ver : ").append(version).append("| ");
        sb.append("seq : ").append(seq).append("| ");
        sb.append("cmd : ").append(Formatter.byte2str(cmd)).append("| ");
        sb.append("ret : ").append(retCode).append("| ");
        sb.append("len : ").append(length).append("");
        return sb.toString();
    }
}
