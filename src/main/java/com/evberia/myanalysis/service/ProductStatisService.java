/*
 * A Spring service that passes each call unchanged to ProductStatisDao and returns the DAO's
 * result as it is. It covers network-wide product figures, chart data and paged tables by time
 * period, and three lookups with no parameters that return strings. nodeidOrProvid and roleid are
 * passed through to the DAO, which uses them to scope the data.
 */
package com.evberia.myanalysis.service;

import com.evberia.myanalysis.dao.ProductStatisDao;
import com.evberia.myanalysis.model.PageBean;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductStatisService {
	private final static String String = null;
	@Autowired
	private ProductStatisDao productStatisDao;
	/**
	 * 产品全网指标数据接口实现
	 * @param nodeidOrProvid
	 * @param roleid
	 * @return
	 */
	public  Map<String,List> findAllProductStatis(String nodeidOrProvid, String roleid){
		return productStatisDao.findAllProductStatis(nodeidOrProvid, roleid);

	}
	/**
	 * Takes no input, so the DAO alone decides the returned string.
	 */
	public  String  findTimeProductPic(){
		return productStatisDao.findTimeProductPic();

	}
	/**
	 * 按时段产品统计图接口实现
	 * @param condTimeProduct
	 * @param condTimeTarget
	 * @param nodeidOrProvid
	 * @param roleid
	 * @return
	 */
	public  Map<String,List> findTimeProductPicData(String condTimeProduct, String condTimeTarget, String nodeidOrProvid, String roleid){
		return productStatisDao.findTimeProductPicData(condTimeProduct, condTimeTarget,nodeidOrProvid, roleid);
	}
	/**
	 * 按时段产品分页接口实现
	 * @param condTimeProduct
	 * @param condTimeTarget
	 * @param pageBean
	 * @param nodeidOrProvid
	 * @param roleid
	 * @return
	 */
	public  Map findTimeProductPageData(String condTimeProduct, String condTimeTarget,PageBean pageBean, String nodeidOrProvid, String roleid){
		// pageBean goes to the DAO along with the product and target conditions; paging is done
		// there.
		return productStatisDao.findTimeProductPageData(condTimeProduct, condTimeTarget, pageBean,nodeidOrProvid, roleid);

	}
	public String  findTimeProductStatis(){
		return productStatisDao.findTimeProductStatis();

	}
	public String  findTypeProductStatis(){
		return productStatisDao.findTypeProductStatis();

	}
	
	
	
}
