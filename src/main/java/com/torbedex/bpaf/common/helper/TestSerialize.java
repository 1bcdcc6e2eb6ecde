/*
 * Reads one serialized Pagelet from a fixed file path and prints it; a missing file or unknown
 * class is printed as a stack trace, and the program then ends.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.wfengine.common.helper.Pagelet;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 用来测试序列化反序列化
 */
public class TestSerialize {

	public static void main(String[] args) {
		try {			
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(
					"c:\\filename.ser"));
			Pagelet pl = (Pagelet) in.readObject();
			System.out.println(pl);
			in.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
