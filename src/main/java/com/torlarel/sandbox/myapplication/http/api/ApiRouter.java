/*
 * Keeps a table from request codes to routes, filled by the constructor. Only the version route is
 * registered, pointing at the base URL plus /api/version.
 */
package com.torlarel.sandbox.myapplication.http.api;

import com.torlarel.sandbox.myapplication.http.entity.VersionRq;
import com.torlarel.sandbox.myapplication.http.entity.VersionRs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ApiRouter {


    public static ApiRouter instance;
    Map<Integer, ApiRoute> routes;

    public ApiRouter() {
        initRoutes("debug");
    }

    /**
     * Created on the first call and reused afterward.
     */
    public static ApiRouter getInstance(){


        if (instance==null){
            instance = new ApiRouter();
        }
        return instance;
    }
    public Map<Integer, ApiRoute> getRoutes() {
        return routes;
    }

    /**
     * Replaces the table, so routes added before are dropped.
     */
    public void initRoutes(String env){

        routes = new HashMap<Integer, ApiRoute>();
        addRoute(ApiConstants.versionRequestCode, VersionRq.class, ApiConstants.baseUrl+"/api/version", VersionRs.class);


    }

    /**
     * A repeated code overwrites its earlier route.
     */
    public void addRoute(Integer reqCode, Class requestClass, String url, Type responseType){
        try {
            ApiRoute route = new ApiRoute(requestClass,url,responseType);
            routes.put(reqCode, route);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
