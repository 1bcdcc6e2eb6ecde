package com.torbedex.fileserver.common;

public class Consts {
	public static long E_XML_COCREATE_INSTANCE = -5000; /** CoCreateInstance xml 失败 */
	public static long E_XML_LOAD = -5001; /** Load xml 失败 */
	public static long E_XML_NULL_POINTER = -5002; /** xml 指针未指向某一有效的xml字符串 */
	public static long E_XML_NOT_NODE = -5003; /** 在xml中未能找到指定的某一特定节点 */
	public static long E_XML_GET_ATTRIBUTE = -5004; /** 读取指定节点中的某一属性名失败 */
	public static long E_XML_SET_ATTRIBUTE = -5005; /** 设定指定节点中的某一属性名失败 */
	public static long E_XML_GET_TEXT = -5006; /** 读取指定节点的文本内容失败 */
	public static long E_XML_SET_TEXT = -5007; /** 设定指定节点的文本内容失败 */
	public static long E_XML_SAVE = -5008; /** 保存xml失败 */
	public static long E_NOT_FOUND_FILE = -5009; /** 未能找到文件 */
	public static long E_FILEINFO = -5010; /** 获取文件属性失败 */
	public static long E_SOCKET_SEND = -5011; /** Socket发送协议内容失败 */
	public static long E_SOCKET_RECV = -5012; /** 接收协议内容失败 */
	public static long E_NULL_POINTER = -5013; /** 空指针 */
	public static long E_SEEK_FILE = -5014; /** 移动文件指针失败 */
	public static long E_MKDIR = -5015; /** 创建目录失败 */
	public static long E_OPEN_FILE = -5016; /** 打开文件失败 */
	public static long E_OUTOFDESKSPACE = -5017; /** 磁盘空间不足 */
	public static long E_INTERRUPT = -5018; /** 服务停止，传输中断 */
	public static long E_DELETE_FILE = -5019; /** 删除文件失败 */

	public static long E_RENAME_FILE = -5120;  /** 文件重命名失败 */
	public static long E_INVALID_FILE_TYPE = -5121; 
	public static long E_INVALID_DIRECTORY = -5122; 
	public static long E_INCORRECT_PROTOCOL = -5123; /** 协议格式不正确 */
	public static long E_FORMAT_FILEINFO = -5124; /** 格式化文件信息失败 */
	public static long E_NOT_FOUND_NODE = -5125; /** 未能找到某一指定的节点 */
	public static long E_PARSE_XML = -5126; /** 解析xml失败 */
	public static long E_CONNECT_SERVER = -5127; /** 连接服务器失败 */
	public static long E_INVALID_FILE = -5128; /** 无效的文件名称 */
	public static long E_INVALID_PATH = -5129; /** 无效的路径 */
	public static long E_DENY_ACCESS = -5130; /** 拒绝访问 */

	 public static long  E_SEEK_POINTER = -5231; /** seek file pointer */
     public static long E_READ_FILE = -5232; /** read file */
     public static long E_WRITE_FILE = -5233; /** write file */
     public static long E_EXCEPT_TERMINATE = -5234; /** except server terminate */
     public static long E_TIMEOUT = -5235; /** timeout */

     public static long E_DIR_ACCESS_DENY = -5236; /** 访问的目录被禁止 */
     public static long E_FILE_TYPE_DENY = -5237; /** 文件类型被禁止 */
     public static long E_CREATE_XML_DOCUMENT = -5238; /** 创建xml文档失败 */

    public static long E_RUN_TCP_SERVICE = -6000; /**执行获取tcp服务失败 */

}
