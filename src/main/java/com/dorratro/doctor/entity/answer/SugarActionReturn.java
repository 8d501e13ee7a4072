/*
 * Holds a list of per-month entries under a CommonReturn status. Each entry pairs month, step and
 * recipe text with an ArticleBean of two int article counts. The class only stores values and
 * computes nothing.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class SugarActionReturn extends CommonReturn {
    /**
     * Null until set. An empty list and a missing one are different states that callers must both
     * handle.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. article may be null even when the string fields are set.
     */
    public static class DataBean {
        private String month;
        private String step;
        private String recipe;
        private ArticleBean article;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getRecipe() {
            return recipe;
        }

        public void setRecipe(String recipe) {
            this.recipe = recipe;
        }

        /**
         * Both counts are ints and read as 0 when absent.
         */
        public static class ArticleBean {
            private int published_article;
            private int read_article;

            public int getPublished_article() {
                return published_article;
            }

            public void setPublished_article(int published_article) {
                this.published_article = published_article;
            }

            public int getRead_article() {
                return read_article;
            }

            public void setRead_article(int read_article) {
                this.read_article = read_article;
            }
        }
    }
}
