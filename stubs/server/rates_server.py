#!/usr/bin/env python3
"""Stand-in for the app's rates server (stubs/): the real server can't be had here.

Answers every endpoint of utils.Urls over HTTP POST with a form-encoded body, from its data file
rates.json, with the JSON keys the app reads (utils.K). Posted registrations, enquiries and
feedback are kept in memory. Images in the data are served from images/ under this server's own
address. Run: python3 stubs/server/rates_server.py [port]   (port 8089 by default)
"""
import json
import os
import re
import sys
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "rates.json"), encoding="utf-8") as data_file:
    DATA = json.load(data_file)
PERIODS = {"1hour": timedelta(hours=1), "24hour": timedelta(hours=24), "1month": timedelta(days=30)}
TIME_FORMAT = "%Y-%m-%d %H:%M"
posted = {"Registration": [], "Enquiry": [], "Feedback": []}


def ok(**fields):
    return dict(Status="1", **fields)


def fail(message):
    return {"Status": "0", "Message": message}


def missing(params, names):
    """The first of the named fields that is absent or blank."""
    return next((name for name in names if not params.get(name, "").strip()), None)


def company(name):
    return next((c for c in DATA["companies"] if c["CompanyName"].lower() == name.strip().lower()), None)


class Handler(BaseHTTPRequestHandler):
    def image(self, name):
        return "http://%s/images/%s" % (self.headers.get("Host", "localhost"), name)

    def products(self, items):
        return [dict(item, Image=self.image(item["Image"])) for item in items]

    def rates(self, p, metal):
        city = p.get("city", "")
        companies = [c for c in DATA["companies"] if c["City"].lower() == city.strip().lower()]
        if not companies:
            return fail("No rates for city " + city)
        # The posted company comes first, the others of its city after it.
        companies.sort(key=lambda c: c["CompanyName"].lower() != p.get("companyname", "").strip().lower())
        return ok(CompanyA=[{"CompanyName": c["CompanyName"], "LiveRateA": c[metal]} for c in companies])

    def of_company(self, name, build):
        found = company(name)
        return build(found) if found else fail("Unknown company " + name)

    def graph(self, p):
        rows = DATA["graph"].get(p.get("scripname", ""))
        if not rows or p.get("type") not in PERIODS:
            return fail("No graph for %s over %s" % (p.get("scripname"), p.get("type")))
        rows = sorted(rows, key=lambda r: r["Time"], reverse=True)
        since = datetime.strptime(rows[0]["Time"], TIME_FORMAT) - PERIODS[p["type"]]
        shown = [r for r in rows if datetime.strptime(r["Time"], TIME_FORMAT) >= since]
        return ok(LastUpdateDate=rows[0]["Time"], SpotBullionGraphA=shown)

    def form(self, kind, p, required, reply):
        name = missing(p, required)
        if name:
            return fail("Please enter " + name)
        if not re.fullmatch(r"\+?\d{10,13}", p["mobileno"].replace(" ", "")):
            return fail("Please enter a valid mobile number")
        posted[kind].append(p)
        return reply

    def answer(self, endpoint, p):
        party = p.get("party", "")
        if endpoint == "Registration":
            return self.form("Registration", p, ["name", "mobileno", "usercompanyname", "address"], ok(
                Message="Registered " + p.get("name", ""), Name=p.get("name"), CompanyName=p.get("usercompanyname"),
                MobileNo=p.get("mobileno"), Address=p.get("address"), GSTVATNo="", PANNo="", Margin="0",
                AccountStatus="Active"))
        if endpoint == "Enquiry":
            return self.form("Enquiry", p, ["name", "mobileno", "usercompanyname", "city", "inquirytype"],
                             ok(Message="Thank you %s, we will contact you about: %s" % (p.get("name"), p.get("inquirytype"))))
        if endpoint == "Feedback":
            return self.form("Feedback", p, ["name", "mobileno", "feedback"],
                             ok(Message="Thank you %s for your feedback" % p.get("name")))
        if endpoint == "PartyGoldRate":
            return self.rates(p, "Gold")
        if endpoint == "PartySilverRate":
            return self.rates(p, "Silver")
        if endpoint == "PartyNewsLine":
            return self.of_company(p.get("companyname", ""), lambda c: ok(Message=c["News"]))
        if endpoint == "PartyAdvertise":
            return self.of_company(p.get("companyname", ""), lambda c: ok(
                AdvertiseA=[{"Image": self.image(name)} for name in c["Advertisements"]]))
        if endpoint == "AboutUs":
            return self.of_company(p.get("companyname", ""), lambda c: ok(AboutUs=c["AboutUs"]))
        if endpoint == "FirstTarget":
            return ok(FirstTargetC=DATA["mcx"])
        if endpoint == "LiveRate":
            return ok(LiveRateC=DATA["comex"])
        if endpoint == "BullionFirstGraph":
            return self.graph(p)
        if endpoint == "CompanyDetail":
            return self.of_company(party, lambda c: ok(CompanyDetailA=[{key: c[key] for key in (
                "CompanyName", "PartyName", "ContactNo", "OtherContactNo", "Fax", "Email", "Website", "Address")}]))
        if endpoint == "CompanyProducts":
            return self.of_company(party, lambda c: ok(ProductA=self.products(c["Products"])))
        if endpoint == "Notification":
            return self.of_company(party, lambda c: ok(NotificationA=c["Notifications"]))
        if endpoint == "BankDetail":
            return self.of_company(party, lambda c: ok(BankA=c["Banks"]))
        if endpoint == "Catalog":
            items = DATA["catalog"].get(p.get("productid", ""))
            return ok(ProductA=self.products(items)) if items else fail("No catalog for " + p.get("productid", ""))
        return None

    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        params = {key: values[0] for key, values in parse_qs(body, keep_blank_values=True).items()}
        reply = self.answer(self.path.strip("/"), params)
        if reply is None:
            self.send(404, b"{}", "application/json")
        else:
            self.send(200, json.dumps(reply).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        name = os.path.basename(self.path)
        path = os.path.join(HERE, "images", name)
        if self.path.startswith("/images/") and os.path.isfile(path):
            with open(path, "rb") as image:
                self.send(200, image.read(), "image/png")
        else:
            self.send(404, b"", "text/plain")

    def log_message(self, format, *args):
        sys.stderr.write("rates server: %s\n" % (format % args))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
