// Stand-in for the JavaScript core that the SDK's ad server sends to a device. The ad service
// is not rebuilt here: this defines only what the SDK calls.
var HYPRBiddingController = (function () {
    var bids = {};
    return {
        // Keeps the bid under the placement when it parses as a JSON object.
        loadBid: function (placementName, bidResponseData) {
            var bid;
            try {
                bid = JSON.parse(bidResponseData);
            } catch (e) {
                return false;
            }
            if (bid === null || typeof bid !== "object" || Array.isArray(bid)) {
                return false;
            }
            bids[placementName] = bid;
            return true;
        },
        // Names the placements that hold a bid.
        getSessionToken: function () {
            return "session:" + Object.keys(bids).join(",");
        }
    };
})();
