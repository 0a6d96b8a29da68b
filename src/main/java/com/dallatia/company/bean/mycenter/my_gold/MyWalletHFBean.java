/*
 * Holds a coin-recharge view: the current coin count, the account balance, a coins-per-money rate,
 * a balance-in-coins figure, and a list of money-to-coin packages. Every field is private behind
 * pass-through getters and setters. The class derives nothing: each value is exactly what its
 * setter received.
 */
package com.dallatia.company.bean.mycenter.my_gold;

import java.util.List;

public class MyWalletHFBean {
    /**
     * zhaozhaoCoin : 13123 oneMoneyToZhaozhaoCoin : 1000 accountBalance : 9029.1 moneyList :
     * [{"zhaozhaoCoin":50,"money":5},{"zhaozhaoCoin":60,"money":6},{"zhaozhaoCoin":80,"money":8},
     * {"zhaozhaoCoin":100,"money":10},{"zhaozhaoCoin":280,"money":28},{"zhaozhaoCoin":98,"money":63},
     * {"zhaozhaoCoin":108,"money":69},{"zhaozhaoCoin":118,"money":75},{"zhaozhaoCoin":1010,"money":
     * 101},{"zhaozhaoCoin":1020,"money":202},{"zhaozhaoCoin":1180,"money":509},{"zhaozhaoCoin":
     * 1330,"money":806},{"zhaozhaoCoin":1700,"money":1010},{"zhaozhaoCoin":2000,"money":3023},{
     * "zhaozhaoCoin":2333,"money":303},{"zhaozhaoCoin":10080,"money":5009},
     * {"zhaozhaoCoin":10100,"money":1010},{"zhaozhaoCoin":10200,"money":2026},
     * {"zhaozhaoCoin":10300,"money":3036},{"zhaozhaoCoin":10400,"money":4046},
     * {"zhaozhaoCoin":10600,"money":5060},{"zhaozhaoCoin":11000,"money":10009},
     * {"zhaozhaoCoin":11001,"money":9000},{"zhaozhaoCoin":11009,"money":1100},
     * {"zhaozhaoCoin":11010,"money":1000},{"zhaozhaoCoin":13100,"money":13009},
     * {"zhaozhaoCoin":13107,"money":13008},{"zhaozhaoCoin":13122,"money":13007}]
     */
    private long zhaozhaoCoin;
    /**
     * The rate as stored; this class never applies it to accountBalance or to the moneyList
     * entries.
     */
    private long oneMoneyToZhaozhaoCoin;
    private double accountBalance;
    /**
     * Kept apart from accountBalance and the rate, and not recomputed when either changes, so the
     * three can disagree unless they are set together.
     */
    private long accountBalanceToZhaozhaoCoin;
    /**
     * zhaozhaoCoin : 50 money : 5
     */

    private List<MoneyListBean> moneyList;

    public long getZhaozhaoCoin() {
        return zhaozhaoCoin;
    }

    public void setZhaozhaoCoin(long zhaozhaoCoin) {
        this.zhaozhaoCoin = zhaozhaoCoin;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    /**
     * Returns the stored list by reference, or null if it was never set; entry order is the order
     * supplied.
     */
    public List<MoneyListBean> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<MoneyListBean> moneyList) {
        this.moneyList = moneyList;
    }

    public long getOneMoneyToZhaozhaoCoin() {
        return oneMoneyToZhaozhaoCoin;
    }

    public void setOneMoneyToZhaozhaoCoin(long oneMoneyToZhaozhaoCoin) {
        this.oneMoneyToZhaozhaoCoin = oneMoneyToZhaozhaoCoin;
    }
    public long getAccountBalanceToZhaozhaoCoin() {
        return accountBalanceToZhaozhaoCoin;
    }

    public void setAccountBalanceToZhaozhaoCoin(long accountBalanceToZhaozhaoCoin) {
        this.accountBalanceToZhaozhaoCoin = accountBalanceToZhaozhaoCoin;
    }

    /**
     * Non-static inner class, so each package needs an enclosing MyWalletHFBean. The sample pairs
     * follow no single ratio, so read each entry's coins instead of computing them from money.
     */
    public class MoneyListBean {
        private long zhaozhaoCoin;
        /**
         * Money as a double, so compare amounts with a tolerance or after rounding.
         */
        private double money;

        public long getZhaozhaoCoin() {
            return zhaozhaoCoin;
        }

        public void setZhaozhaoCoin(long zhaozhaoCoin) {
            this.zhaozhaoCoin = zhaozhaoCoin;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
