/*
 * Spring service for staff login, keyed by Integer. It hashes the given password with
 * MD5Converte.MD5 before handing it to LoginDAO, so stored passwords must be held in that hashed
 * form. It also looks up staff details and admin status by staff id.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.LoginDAO;
import com.evberia.report.model.Staff;
import com.evberia.report.util.MD5Converte;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginService extends AbstractService<Staff, Integer>{
    
    @Autowired
    private LoginDAO loginDAO;

    @Override
    protected AbstractDao<Staff, Integer> getEntityDao() {
        return loginDAO;
    }
    
    /**
     * Returns whatever LoginDAO finds for the name and hashed password. The plain password never
     * reaches the DAO.
     */
    public Staff checkLogin(String loginName,String pass){
    	return loginDAO.checkLogin(loginName, MD5Converte.MD5(pass));
    }
    public Staff getStaffInfo(String staffId) {
    	return loginDAO.getStaffInfo(staffId);
    }

    public boolean checkIsAdmin(String staffId) {
        return loginDAO.checkIsAdmin(staffId);
    }
}
