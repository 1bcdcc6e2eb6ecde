package com.torbedex.components.pluging.service;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 一个分段采集的线程类，每个线程实例负责上传部分文件数据
 */
class FileTransThread implements Runnable {

    private String info;             //文件信息
    private String sourceFilePath;    //文件名地址
    /**
     * offSet is the first byte of this segment. endSet is its last byte and is included in what is
     * sent.
     */
    private long offSet;        //读取文件的偏移
    private long endSet;        //结束的偏移量
    private int serPort;
    private String serIP;


    /**
     * 构造初始化 线程信息
     */
    FileTransThread(String info, String sourceFilePath, long offSet, long endSet, String serIP, int serPort) {
        this.info = info;
        this.sourceFilePath = sourceFilePath;
        this.offSet = offSet;
        this.endSet = endSet;
        //服务器 IP地址
        this.serIP = serIP;
        //设置端口
        this.serPort = serPort;
    }

    // 连接服务器后先发送文件信息串，等待服务器就绪后分段发送文件内容，每段等待服务器确认。

    public void run() {
        try {
            //客户端 ID
            String CliID = "ClientID-" + Thread.currentThread().getId();
            // The thread id keeps log lines apart when several segments of one file run in
            // parallel.
            System.out.println(CliID + " connect " + serIP);  //客户端 ID与 服务器的 ip地址进行通信
            //连接到文件服务端口
            Socket s = new Socket(InetAddress.getByName(serIP), serPort); //与 服务器通信
            System.out.println(CliID + " successfully connected.");

            //获得连接的输入输出流用于数据的发送和接收
            InputStream clientIn = s.getInputStream();
            OutputStream clientOut = s.getOutputStream();
            DataInputStream dis = new DataInputStream(clientIn);
            DataOutputStream dos = new DataOutputStream(clientOut); //通过 DataOutputStream 流的 writeUTF进行发送

            //发送文件信息，提供给为其分配的服务端线程
            dos.writeUTF(info);
            dos.flush(); //缓冲输出 (缓冲输出:即将要输出的数字先放在缓冲区中,不直接输出,通过 flush 清空一次缓冲区中的数字数据。)
            System.out.println(CliID + " send FileInfo!");

            //等待服务器准备就绪
            while (true) {
                String inStr = dis.readUTF();
                // Only a message containing "ServerReady=1" starts the transfer. Any other message
                // is passed over here.
                if (inStr.contains("ServerReady=1"))
                {
                    System.out.println(CliID + " report: " + inStr);
                    dos.writeUTF("SendStart"); //告知服务端传输开始
                    dos.flush();

                    //服务器端已完成准备，开始读取文件，传送文件内容
                    RandomAccessFile fos = new RandomAccessFile(sourceFilePath, "r");
                    long curPoint = offSet; // 这段的起始位置
                    long nowSize = 0; // 传送的字节数
                    //使用缓冲 从该实例中以字节的形式读取文件内容。
                    byte[] buffer = new byte[1024];//要传的字节数数组
                    while (curPoint<endSet) {
                        int length = 0;
                        try {
                            // Fewer than 1024 bytes remain, counting endSet itself, so the tail
                            // buffer is sized to exactly the rest. For example, curPoint 1024 and
                            // endSet 1500 give 477 bytes, after which the loop ends.
                            if(endSet - curPoint + 1 < 1024) {
                                fos.seek(curPoint); 
                                byte[] bufferM = new byte[(int)(endSet - curPoint + 1)];
                                length = fos.read(bufferM);
                                try {
                                    // File bytes go raw onto clientOut, the stream that dos wraps.
                                    // DataOutputStream keeps no buffer of its own, so these bytes
                                    // reach the socket in order with the UTF messages.
                                    clientOut.write(bufferM);
                                    clientOut.flush();
                                    String inStr2;
                                    // The next step waits for "SerGotIt", and other messages are
                                    // skipped. The file is closed only on this tail path.
                                    while(true){
                                    	inStr2 = dis.readUTF();
                                    	if((inStr2.equals("SerGotIt")))
                                    		break;
                                    }   	
                                    curPoint = curPoint + length;
                                    nowSize += length;
                                    fos.close();
                                    System.out.println(CliID + " is send ok.");
                                    break;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    System.out.println(CliID + " is abnormally closed.");
                                    break;
                                }
                            }
                            fos.seek(curPoint);
                            length = fos.read(buffer);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //将文件字节数据写入socket 向服务器传送文件流
                        if (length == buffer.length) {

                            try {
                                System.out.println(CliID + " send " + buffer.length + " bytes.");
                                clientOut.write(buffer);
                                clientOut.flush();
                                // Each full chunk must be acknowledged with "SerGotIt" before the
                                // next one is read.
                                while(true){
                                	inStr = dis.readUTF();
                                	if((inStr.equals("SerGotIt")))
                                		break;
                                }
                                curPoint = curPoint + buffer.length;
                                nowSize += buffer.length;

                               
                                System.out.println(CliID + " 指针位置 " + curPoint);
                                System.out.println(CliID + "线程size读入进度:" + nowSize);

                            } catch (IOException e) {
                                e.printStackTrace();
                                System.out.println(CliID + " is abnormally closed.");
                                break;
                            }
                        }
                    }

                }
                // After a segment, the loop ends only on "ReciveEnd". Otherwise it goes back to
                // reading messages.
                if (dis.readUTF().equals("ReciveEnd")) //收到接收端的“ReciveEnd”消息后结束
                    break;
            }
            // "SendEnd" answers "ReciveEnd" before the streams and the socket are closed.
            dos.writeUTF("SendEnd");
            dos.flush();
            System.out.println("传输完毕");


            dis.close();
            dos.close();
            s.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
