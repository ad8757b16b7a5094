/*
 * Walks a report-type tree node through the rptTypeAction flow (add, save, readTree, edit, delete)
 * and checks both the forwarded JSP and the rpt_type table after each step. It relies on node 5905
 * existing as a parent in province 11 and on a type named T5分类 appearing in the list. The parent's
 * detail column acts as a has-children flag: 1 after a save under it, and 0 only once its last
 * child is gone. next() separates the consecutive requests within a test.
 */
package com.evberia.report.action;

import java.util.List;
import java.util.Map;

import com.evberia.report.model.RptType;

/**
 * 报表分类树：添加下级、保存、列表、读取节点、修改、删除；名称为空时的提示
 */
public class RptTypeActionTest extends DefineActionTestCase {

	public void testAddListReadEditDelete() throws Exception {
		// On add, typeId is the parent, and the action is expected to pre-fill rptType.parentId
		// with it as an Integer.
		request.setParameter("typeId", "5905");
		executeAction("/rptTypeAction!add.action");
		assertEquals("/WEB-INF/jsp/define/typeOp.jsp", response.getForwardedUrl());
		assertEquals(Integer.valueOf(5905), findValueAfterExecute("rptType.parentId"));

		next();
		// Dotted parameter names bind into the nested rptType object of the action.
		request.setParameter("rptType.parentId", "5905");
		request.setParameter("rptType.typeName", "T5下级");
		request.setParameter("rptType.code", "T5_CHILD");
		request.setParameter("rptType.provinceId", "11");
		executeAction("/rptTypeAction!save.action");
		assertEquals("保存成功！", findValueAfterExecute("tip"));
		// The new child's generated id is read back by its unique code and passed as a string in
		// later requests.
		String childId = jdbc.queryForObject("select type_id from rpt_type where code='T5_CHILD'", String.class);
		// Saving a child under 5905 must set the parent's detail flag to 1.
		assertEquals(1, jdbc.queryForInt("select detail from rpt_type where type_id=5905"));

		next();
		request.setParameter("provinceId", "11");
		request.setParameter("id", "5905");
		// readTree with id 5905 and province 11 lists the node's direct children, which is only
		// the new child at this point.
		executeAction("/rptTypeAction!readTree.action");
		assertEquals("/WEB-INF/jsp/define/typeNode.jsp", response.getForwardedUrl());
		List<?> rs = (List<?>) findValueAfterExecute("rs");
		assertEquals(1, rs.size());
		assertEquals("T5下级", ((RptType) rs.get(0)).getTypeName());

		next();
		request.setParameter("typeId", childId);
		executeAction("/rptTypeAction!edit.action");
		assertEquals("T5下级", findValueAfterExecute("rptType.typeName"));

		//删除两个下级之一：父级仍有下级；删除最后一个后才无下级
		jdbc.update("insert into rpt_type(type_id,type_name,province_id,detail,parent_id,code) values(5906,'T5下级二',11,0,5905,'T5_CHILD2')");
		next();
		request.setParameter("provinceId", "11");
		request.setParameter("typeId", childId);
		executeAction("/rptTypeAction!delete.action");
		assertEquals("/WEB-INF/jsp/define/typeList.jsp", response.getForwardedUrl());
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_type where code='T5_CHILD'"));
		// detail stays 1 because 5906 still hangs under 5905.
		assertEquals(1, jdbc.queryForInt("select detail from rpt_type where type_id=5905"));
		next();
		request.setParameter("provinceId", "11");
		request.setParameter("typeId", "5906");
		executeAction("/rptTypeAction!delete.action");
		assertEquals(0, jdbc.queryForInt("select detail from rpt_type where type_id=5905"));
		boolean listed = false;
		// delete also fills rs with the type list, and |= keeps listed true once any entry has the
		// expected name.
		for (Object t : (List<?>) findValueAfterExecute("rs")) {
			listed |= "T5分类".equals(((RptType) t).getTypeName());
		}
		assertTrue(listed);
	}

	public void testSaveWithoutName() throws Exception {
		// parentId -1 with no typeName must fail validation before anything is stored.
		request.setParameter("rptType.parentId", "-1");
		request.setParameter("rptType.code", "T5_NONAME");
		request.setParameter("rptType.provinceId", "11");
		executeAction("/rptTypeAction!save.action");
		assertEquals("/WEB-INF/jsp/define/typeOp.jsp", response.getForwardedUrl());
		// fieldErrors maps each field name to a list of messages, so the one message prints in
		// brackets.
		assertEquals("[类型名称不能为空!]", ((Map<?, ?>) findValueAfterExecute("fieldErrors")).get("rptType.typeName").toString());
		assertEquals(0, jdbc.queryForInt("select count(*) from rpt_type where code='T5_NONAME'"));
	}
}
