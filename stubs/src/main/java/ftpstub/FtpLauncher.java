// 替代 RPT_PRM_IF（PRM接口，RptCfgAction.execExl）与 RPT_FILE_SEND（文件发送，FileFtpSend.send）所指的FTP服务器：
// 用 Apache FtpServer 在本机 127.0.0.1 上开一个FTP服务（代码固定端口21），用户 report/report 可读写，
// 根目录默认 /tmp/statisanaly/ftp，并建好PRM上传目录 prm/<省份>/report/response（JT、11）与文件发送目录 send。
package ftpstub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * 本机FTP服务启动类
 * 用法：java ftpstub.FtpLauncher [根目录] [预建子目录...]
 */
public class FtpLauncher {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 21;
	public static final String USER = "report";
	public static final String PASS = "report";
	public static final String HOME = "/tmp/statisanaly/ftp";

	/**
	 * 启动FTP服务
	 * @param home 根目录
	 * @param port 端口
	 * @param dirs 根目录下预建的子目录
	 * @return 已启动的服务，用 stop() 停止
	 */
	public static FtpServer start(String home, int port, String... dirs) throws Exception {
		File root = new File(home);
		root.mkdirs();
		for (String dir : dirs) {
			new File(root, dir).mkdirs();
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(HOST);
		listenerFactory.setPort(port);
		serverFactory.addListener("default", listenerFactory.createListener());

		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASS);
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		userManager.save(user);
		serverFactory.setUserManager(userManager);

		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		String home = args.length > 0 ? args[0] : HOME;
		String[] dirs;
		if (args.length > 1) {
			dirs = new String[args.length - 1];
			System.arraycopy(args, 1, dirs, 0, dirs.length);
		} else {
			dirs = new String[] { "prm/JT/report/response", "prm/11/report/response", "send" };
		}
		start(home, PORT, dirs);
		System.out.println("FTP服务已启动：ftp://" + USER + ":" + PASS + "@" + HOST + ":" + PORT + "/ ，根目录 " + new File(home).getAbsolutePath());
	}
}
