/*
 * Builds Word-compatible .doc reports by filling FreeMarker XML templates with DownloadWordService
 * query results and writing them to the home directory reported by FileSystemView. OutWord1 and
 * the Quartz execute method render zhglt.xml from three full lists plus a timestamp. wordReport
 * instead walks the dimension combinations linked to reportId: it gathers table rows into the
 * model and, for bar-chart combinations, writes JPEG images through JFreeChart. All three paths
 * write the same file name and share the root model map, so keys put by one call stay visible to
 * later calls on the same instance.
 */
package com.evberia.analysis.manyDimen.action;

import com.evberia.analysis.manyDimen.service.DownloadWordService;
import com.evberia.report.util.PathUtil;
import com.evberia.report.utils.BaseAction;
import com.evberia.report.utils.JfreeChartUtil;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class DownloadWordAction extends BaseAction implements Job{

	private static Log log = LogFactory.getLog(ManyDimenAction.class);
	/**
	 * Template model passed to every template.process call here; it is never cleared, so entries
	 * from earlier calls on this instance remain.
	 */
	Map root = new HashMap();
	@Autowired
    private DownloadWordService downloadWordService;
	/**
	 * Holds the time-based name of the last chart image drawn by wordReport; OutWord1 resets it to
	 * an empty string.
	 */
	private String stringDate;
	/**
	 * Report key used by every service query in wordReport and graphData, so it must be set before
	 * those run.
	 */
	private String reportId;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getStringDate() {
		return stringDate;
	}

	public void setStringDate(String stringDate) {
		this.stringDate = stringDate;
	}
	
	public String queryReport(){
		return "queryReport";
	}
	
	/**
	 * Renders zhglt.xml with the three service lists under result, result1 and result2 and the
	 * current time under inputtime, then returns the queryReport result string. If getWebRoot
	 * throws, realPath stays null and the template directory becomes "null/template".
	 */
	public String OutWord1(){
		// 获取当前系统时间
		SimpleDateFormat formatter = new SimpleDateFormat();
		// A SimpleDateFormat built without a pattern uses the default locale's short date-time
		// style.
		String inputtime = formatter.format(new Date());
		PathUtil pathUtil=new PathUtil();
		String realPath = null;
		try {
			realPath = pathUtil.getWebRoot();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		// 配置freemaker
		Configuration configuration=new Configuration();
     	try {
			configuration.setDirectoryForTemplateLoading(new File(realPath+"/template"));
			configuration.setObjectWrapper(new DefaultObjectWrapper());
			configuration.setDefaultEncoding("utf-8");
			Template template=configuration.getTemplate("zhglt.xml");
			System.out.println(template.getEncoding());
			template.setEncoding("utf-8");
			List dyList=downloadWordService.findByAlldy();
			List wkList = downloadWordService.findByAllwk();
			List mnList = downloadWordService.findByAllmn();
			root.put("result", dyList);
			root.put("result1", wkList);
			root.put("result2", mnList);
			root.put("inputtime", inputtime);
			FileSystemView fsv = FileSystemView.getFileSystemView();
			File desktop = fsv.getHomeDirectory();
			String absolutePath = desktop.getAbsolutePath();
			// The file name is fixed, so each run overwrites the document written by the previous
			// one.
			Writer out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(absolutePath+"/示例通信智慧城市.doc")),"utf-8"));
			template.process(root, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
		stringDate="";
		return "queryReport";
	}
	
	
	/*
	 *查告警内容，把数据放入word中
	 *查分析内容，判断类型：1-数据表格；2-图表
	 *	--出数据表格时:查数据
	 *	--出图表时：查图表元素（类型、横轴，纵轴）
	 *
	 */
	public String wordReport(){
		//获取选定报表所关联的维度信息。
		List<Map<String, Object>> reportKpis =downloadWordService.findbyCondition(reportId);
		//查询告警信息。
		Map watch=downloadWordService.findbyWatch(reportId);
		
		// Without linked dimension rows no document is written; both branches return "none".
		if(reportKpis !=null && !reportKpis.isEmpty()){
			String templatePath = request.getSession().getServletContext()
					.getRealPath("/template");
			Configuration configuration = new Configuration();
			try {
				configuration.setDirectoryForTemplateLoading(new File(templatePath));
				configuration.setObjectWrapper(new DefaultObjectWrapper());
				configuration.setDefaultEncoding("utf-8");
				//设置模版文件
				Template template = configuration.getTemplate("shuju.xml");
				System.out.println(template.getEncoding());
				template.setEncoding("utf-8");
				//查询数据
				String reportWatch="";
				List result=new ArrayList();//各维度组合的数据行都放入文档
				for(int i=0;i<reportKpis.size();i++){
					Map<String, Object> map=reportKpis.get(i);
					// toString is called on spaceid, timeid and bussid, so every row must carry
					// non-null values for these keys.
					String spaceid = map.get("spaceid").toString();//空间维度
					String timeid=map.get("timeid").toString();//时间维度
					map.get("bussid").toString();//业务维度
					// Key that selects data for one combination, for example kpitype "A", spaceid
					// "10" and timeid "3" give "A_10_3".
					reportWatch=watch.get("kpitype")+"_"+spaceid+"_"+timeid;
					// Output mode of the combination: "1" adds table rows, "2" draws charts, and
					// any other value or null skips the row.
					String wordWay=map.get("wordway")==null?null:map.get("wordway").toString();//输出方式。
					if(wordWay!=null && wordWay.equals("1")){//按数据表格
						List dataList=downloadWordService.findbyData(map,reportWatch,reportId);
						if(dataList !=null && !dataList.isEmpty()){
							//放入参数。
							result.addAll(dataList);
							root.put("result", result);
							root.put("spacename", map.get("spacename"));
							root.put("bussname", map.get("bussname"));
							root.put("timename", map.get("timename"));
							root.put("kpinamecn", watch.get("kpinamecn"));
						}
					}else if(wordWay!=null && wordWay.equals("2")){//按图表
						DefaultCategoryDataset dataset = null;
						List<Map<String, Object>> listGraph=downloadWordService
								.findByGraph(map, reportWatch, reportId);
						if(listGraph !=null && !listGraph.isEmpty()){
							for (int x = 0; x < listGraph.size(); x++) {
								Map<String, Object> graph = listGraph.get(x);
								Object graphType = graph.get("graphtype");//图表元素类型
								Object graphName = graph.get("graphname");//图表名
								graph.get("xname");//横轴取值
								graph.get("yname");// 纵轴取值
								JFreeChart chart = null;
								// Only graphtype "1" builds a chart; any other type leaves chart
								// null and the continue skips it.
								if (graphType != null
										&& graphType.toString().equals("1")) {// 柱状图
									dataset = graphData(graph, map,
											reportWatch);
									chart = ChartFactory.createBarChart3D(
											graphName.toString(), map.get("timename").toString()/* x 轴 */,
											watch.get("kpinamecn").toString()/* y 轴 指标*/, dataset, PlotOrientation.VERTICAL, true,
											false, false);
								}
								if (chart == null) continue;
								JfreeChartUtil.JfreeChart(chart);
								FileOutputStream jpg = null;
								String path = request.getSession()
										.getServletContext().getRealPath("/imgage");// 指定存储到项目路径
								Date date = new Date();
								// The image name comes from the current time to the second, so two
								// charts drawn within the same second get the same file name and
								// the later one replaces the earlier.
								stringDate=StringDate(date);
								stringDate=stringDate.replaceAll(" ", "");//替换空格
								jpg = new FileOutputStream(path + "/"+stringDate
										+ ".jpg");
								ChartUtilities.writeChartAsJPEG(jpg, 1.0f,
										chart, 900, 700);
							}
						}
						
					}
				}//循环完所有维度组合，生成word
				// Rendering happens once after the loop, using whatever root holds at that point,
				// including keys left by earlier calls.
				FileSystemView fsv = FileSystemView.getFileSystemView();
				File desktop = fsv.getHomeDirectory();
				String absolutePath = desktop.getAbsolutePath();
				Writer out = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(new File(
								absolutePath+"/示例通信智慧城市.doc")), "utf-8"));
				template.process(root, out);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TemplateException e) {
				e.printStackTrace();
			}
		}else{//没有关联的报表维度时不生成文档。
			return "none";
		}
     	
		return "none";
	}
	/**
	 * @todo 按图表元素查询柱状图、折线图的数据模型。
	 * @param graph
	 * @param map
	 * @param reportWatch
	 * @return
	 */
	private DefaultCategoryDataset graphData(Map<String, Object> graph,
								 Map<String, Object> map,
								 String reportWatch) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// graphtype must be non-null here, because toString is called on it directly.
		String graphtype = graph.get("graphtype").toString();//获取图表类型
		// Types "1" and "2" have the service fill the dataset; for any other type the empty
		// dataset is returned.
		if (graphtype.equals("1")/* 柱状图 */|| graphtype.equals("2")/* 折线图*/) {
				// The service receives the empty dataset, and whatever it returns replaces it.
				dataset = downloadWordService.findBarLine(graph, map,reportWatch, reportId,
						dataset);
		}

		return dataset;
	}

	
	/**
	 * @todo 生成图形存储的图片名
	 * @param date
	 * @return
	 */
	public static String StringDate(Date date) {
		// The pattern contains no spaces, so the replaceAll applied in wordReport leaves the name
		// unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 设置日期格式
		String format = "";
		try {
			format = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
	}

	/**
	 * Quartz entry point that runs the same rendering as OutWord1, without resetting stringDate or
	 * returning a result string.
	 */
	@Override
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		// 获取当前系统时间
		SimpleDateFormat formatter = new SimpleDateFormat();
		String inputtime = formatter.format(new Date());
		PathUtil pathUtil=new PathUtil();
		String realPath = null;
		try {
			realPath = pathUtil.getWebRoot();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		// 配置freemaker
		Configuration configuration=new Configuration();
     	try {
			configuration.setDirectoryForTemplateLoading(new File(realPath+"/template"));
			configuration.setObjectWrapper(new DefaultObjectWrapper());
			configuration.setDefaultEncoding("utf-8");
			Template template=configuration.getTemplate("zhglt.xml");
			System.out.println(template.getEncoding());
			template.setEncoding("utf-8");
			List dyList=downloadWordService.findByAlldy();
			List wkList = downloadWordService.findByAllwk();
			List mnList = downloadWordService.findByAllmn();
			root.put("result", dyList);
			root.put("result1", wkList);
			root.put("result2", mnList);
			root.put("inputtime", inputtime);
			FileSystemView fsv = FileSystemView.getFileSystemView();
			File desktop = fsv.getHomeDirectory();
			String absolutePath = desktop.getAbsolutePath();
			Writer out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(absolutePath+"/示例通信智慧城市.doc")),"utf-8"));
			template.process(root, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
	}
}
