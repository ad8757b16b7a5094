/*
 * Spring service for AdjustAccounts records keyed by AdjustAccountsPK. It plugs the injected
 * AdjustAccountsFlowDao into the inherited CRUD methods and adds nothing of its own.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.AdjustAccountsFlowDao;
import com.evberia.report.model.AdjustAccounts;
import com.evberia.report.model.AdjustAccountsPK;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdjustAccountsService extends AbstractService<AdjustAccounts, AdjustAccountsPK> {

    @Autowired
    private AdjustAccountsFlowDao adjustAccountsFlowDao;

    @Override
    protected AbstractDao<AdjustAccounts, AdjustAccountsPK> getEntityDao() {
        return adjustAccountsFlowDao;
    }

}
