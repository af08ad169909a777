/*
 * One shared registry, reached through instance, that maps service names to objects so modules can
 * register and look up each other's implementations. Callers cast whatever getService returns.
 */
package com.branotra.expdriver.common.path;

import cn.britenor.library.network.log.KLog;

import java.util.HashMap;

/**************************************
 * 功    能 : 组件通信
 *
 **************************************/

public class PDRouter {

    public static PDRouter instance = RouterHolder.holder;

    private PDRouter(){
    }

    private final HashMap<String , Object> services =  new HashMap<>();
    public void addService(final String serviceName, Object o){
        // A null name or object is ignored; a name already present is replaced by the new object.
        if(serviceName!=null && o !=null){
            KLog.d("PDRouter","注册服务 serviceName " +serviceName+" -实现 "+o);
            services.put(serviceName,o);

        }
    }

    public Object getService(String serviceName){
        // A null name and an unknown name both give null.
        if(serviceName==null){
            return null;
        }

        return  services.get(serviceName);
    }

    public void removeService(final String serviceName){
        if(serviceName == null){
            return;
        }
        KLog.d("PDRouter","卸载服务serviceName"+ serviceName);
        services.remove(serviceName);
    }


    private static class RouterHolder{
        static final PDRouter holder = new PDRouter();

    }



}
