/*
 * Wraps a list of game id and resource id pairs. toString renders the list and each pair in a
 * brace form for logging.
 */
package com.meta.common.entity;

import java.util.List;

public class OfficialSceneEntity {

    /**
     * The field is named mapList, but the accessors are getList and setList. A mapper that binds
     * by field name therefore looks for a mapList key, while one that binds by accessor name looks
     * for a list key.
     */
    private List<ListBean> mapList;

    public List<ListBean> getList() {
        return mapList;
    }

    public void setList(List<ListBean> mapList) {
        this.mapList = mapList;
    }


    public static class ListBean {
        private String gameId;

        private String resourceId;

        public String getGameId() {
            return gameId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public String toString() {
            // Wraps both ids in single quotes, and an unset id prints as null inside the quotes.
            return "{" +
                    "gameId='" + gameId + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "{" +
                "mapList:" + mapList +
                '}';
    }

}
